package newagent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the tests share: the stand-in's controllers file, the agent's output, a discovery probe. */
class TestSupport {
  interface Job { void run() throws Exception; }

  /** The sample controllers file where the stand-in reads it (IFTNRC_CONTROLLERS), or none. */
  static void controllers(boolean present) throws IOException {
    Path file = Paths.get(System.getenv("IFTNRC_CONTROLLERS"));
    if(present) Files.copy(Paths.get("../stubs/iftnrc/controllers.txt"), file, StandardCopyOption.REPLACE_EXISTING);
    else Files.deleteIfExists(file);
  }

  static String capture(Job job) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try{
      job.run();
    }finally{
      System.setOut(out);
    }
    return printed.toString();
  }

  /** Sends the GUI's probe to the group and returns the replies that come back within a second. */
  static List<byte[]> probe() throws IOException {
    int port = Integer.parseInt(AgentProperty.getValue(AgentProperty.AGENT_AUTOLISTENPORT));
    InetAddress group = InetAddress.getByName(AgentProperty.getValue(AgentProperty.AGENT_AUTOLISTENIP));
    List<byte[]> replies = new ArrayList<>();
    try(MulticastSocket so = new MulticastSocket(port)){
      so.joinGroup(group);
      so.setSoTimeout(1000);
      so.send(new DatagramPacket(new byte[]{(byte)0xfa, (byte)0xae, 0, 0}, 4, group, port));
      byte[] data = new byte[1024];
      while(true){
        DatagramPacket packet = new DatagramPacket(data, data.length);
        so.receive(packet);
        if(packet.getLength() != 4) replies.add(Arrays.copyOf(data, packet.getLength()));
      }
    }catch(SocketTimeoutException e){
      return replies;
    }
  }
}

package newagent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MulticastSocket;

import newagent.autodiscovery.AutoListener;

/**
 * Made by Agent.init. The constructor starts discovery on the caller's thread; run, on the
 * daemon thread that init starts, opens each controller that NrcGetInfo found.
 */
public class ControllerMgr implements Runnable {
  static final int COMM_TYPE = 0;
  static final int TIMEOUT = 10000;
  /**
   * The listener of the last manager. A new manager, made at reset, closes it first so that only
   * one answers the probes.
   */
  static AutoListener listener;

  public ControllerMgr(Agent agent){
    if(listener != null) listener.close();
    try{
      int port = Integer.parseInt(AgentProperty.getValue(AgentProperty.AGENT_AUTOLISTENPORT));
      InetAddress group = InetAddress.getByName(AgentProperty.getValue(AgentProperty.AGENT_AUTOLISTENIP));
      MulticastSocket so = new MulticastSocket(port);
      so.joinGroup(group);
      listener = new AutoListener(so, group, port,
          Integer.parseInt(AgentProperty.getValue(AgentProperty.AGENT_DEFAULTPORT)));
      listener.start();
    }catch(IOException e){
      e.printStackTrace();
    }
  }

  /**
   * A controller that does not open keeps handler -1 and no EvtMgr.
   */
  public void run(){
    for(int i=0;i<Agent.numOfController;i++){
      Agent.handler[i] = Agent.nrc.NrcOpenComm(Agent.controller[i], COMM_TYPE, TIMEOUT);
      Agent.evtMgr[i] = Agent.handler[i] == -1 ? null : new EvtMgr(Agent.handler[i]);
    }
  }
}

/*
 * Checks multicast replies to a discovery probe. After a first start and after a reset there is
 * one reply per opened controller, with agent port, serial, name and model. With no controllers
 * there is one 8-byte reply carrying only the agent port.
 */
package newagent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import QuadeFen.NRC;

import org.junit.Test;

public class DiscoveryTest {
  @Test
  public void answersPerOpenControllerAndAgentOnlyWithoutOne() throws Exception {
    TestSupport.controllers(true);
    assertTrue(NRC.loadlibrary());
    Agent agent = new Agent();
    agent.init();
    agent.conMT.join();
    List<byte[]> replies = TestSupport.probe();
    assertEquals(2, replies.size());
    byte[] alpha = replies.get(0);
    // fa ae, ip, agent port 58632 little-endian, serial 8001 little-endian, "Alpha", "R16F-G2"
    assertArrayEquals(new byte[]{(byte)0xfa, (byte)0xae}, Arrays.copyOf(alpha, 2));
    assertEquals(58632, Tool.getInt(alpha, 6, 2));
    assertEquals(8001, Tool.getInt(alpha, 8, 4));
    // The name length is at byte 12 and the name follows from 13. For "Alpha" (5) the model length
    // sits at 18 and the model starts at 19, so the total is 14 + 5 + 7 = 26 bytes.
    assertEquals("Alpha", new String(alpha, 13, alpha[12]));
    assertEquals("R16F-G2", new String(alpha, 14 + alpha[12], alpha[13 + alpha[12]]));
    assertEquals(14 + 5 + 7, alpha.length);

    // a reset closes the links it opened, so the same controllers open again
    agent.reset();
    agent.conMT.join();
    assertEquals(2, Agent.getAliveCountOfController());
    assertEquals(2, TestSupport.probe().size());

    // With the controllers file removed, the reset finds nothing to open.
    TestSupport.controllers(false);
    String out = TestSupport.capture(agent::reset);
    assertTrue(out, out.contains("Agent can't find any controller exists!"));
    replies = TestSupport.probe();
    assertEquals(1, replies.size());
    assertEquals(8, replies.get(0).length);
    // The short reply still has the agent port little-endian at bytes 6 and 7.
    assertEquals(58632, Tool.getInt(replies.get(0), 6, 2));
  }
}

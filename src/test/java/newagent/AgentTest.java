/*
 * Runs the agent's entry point in two ways. It runs in process with the controllers file present.
 * It also runs as a child JVM on the classes directory alone, where it prints only a load error
 * and still exits with 0.
 */
package newagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class AgentTest {
  @Test
  public void mainOpensTheControllersTheLibraryFinds() throws Exception {
    TestSupport.controllers(true);
    String out = TestSupport.capture(() -> Agent.main(new String[0]));
    assertTrue(out, out.contains("Environment OS:"));
    assertTrue(out, out.contains("total number of controllers: 3"));
    // Controllers open on a background thread after main returns, so this polls up to 100 times at
    // 50 ms, five seconds in all, for two live ones.
    for(int i = 0; i < 100 && Agent.getAliveCountOfController() < 2; i++) Thread.sleep(50);
    assertEquals(2, Agent.getAliveCountOfController());
    // The third listed controller does not open, so its handler stays -1.
    assertEquals(-1, Agent.handler[2]);
    assertEquals(8002, Agent.evtMgr[1].serialNum);
    assertEquals("Beta", Agent.evtMgr[1].controllerName);
    assertEquals("R12S-G1", Agent.evtMgr[1].modelName);
  }

  @Test
  public void withoutTheLibraryMainPrintsALoadError() throws Exception {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    Process p = new ProcessBuilder(java, "-cp", "classes", "newagent.Agent").redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(0, p.waitFor());
    assertEquals("New RaidComm load error", out.trim());
  }
}

/*
 * Drives the tray menu end to end. Choosing Reset must print its message, recreate cfg/agent.ini
 * and reopen both controllers that answer discovery. Choosing Exit must print its message, write
 * the file again and call System.exit with 0.
 */
package newagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.io.File;
import java.security.Permission;

import QuadeFen.NRC;

import org.junit.Assume;
import org.junit.Test;

/** Needs a display with a tray host; .ci/run starts Xvfb and trayer. */
public class AgentTrayTest {
  /**
   * dispatchEvent runs the item's listeners on this thread, so their output can be captured around
   * the call.
   */
  static void choose(MenuItem item) {
    item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
  }

  @Test
  public void resetAndExitFromTheTrayMenu() throws Exception {
    // With no display the test is skipped, not failed.
    Assume.assumeTrue(System.getenv("DISPLAY") != null);
    TestSupport.controllers(true);
    assertTrue(NRC.loadlibrary());
    Agent agent = new Agent();
    agent.init();
    agent.conMT.join();
    new AgentTray(agent).init();
    // Takes the first tray icon, which is the one just added when no other is present.
    TrayIcon icon = SystemTray.getSystemTray().getTrayIcons()[0];
    assertEquals("Agent " + Agent.version(), icon.getToolTip());
    PopupMenu menu = icon.getPopupMenu();

    File ini = new File("cfg", "agent.ini");
    ini.delete();
    String out = TestSupport.capture(() -> choose(menu.getItem(0)));
    assertTrue(out, out.contains("Agent Reset!"));
    assertTrue(ini.exists());
    agent.conMT.join();
    assertEquals(2, Agent.getAliveCountOfController());
    assertEquals(2, TestSupport.probe().size());

    ini.delete();
    // The manager allows everything except exit, which it turns into a SecurityException naming
    // the status. The test can then check for "exit 0" without ending the JVM, and finally removes
    // the manager.
    System.setSecurityManager(new SecurityManager(){
      public void checkPermission(Permission perm){}
      public void checkExit(int status){ throw new SecurityException("exit " + status); }
    });
    try{
      out = TestSupport.capture(() -> {
        try{
          choose(menu.getItem(1));
          fail("Exit did not end the agent");
        }catch(SecurityException e){
          assertEquals("exit 0", e.getMessage());
        }
      });
    }finally{
      System.setSecurityManager(null);
    }
    assertTrue(out, out.contains("Agent Exit!"));
    assertTrue(ini.exists());
  }
}

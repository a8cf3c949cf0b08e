/*
 * Puts the agent in the system tray. init builds a popup menu whose Reset and Exit items call
 * agent.reset and agent.exit, then adds an icon whose tooltip carries Agent.version.
 */
package newagent;

import java.awt.AWTException;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tray icon of the agent, with Reset and Exit in its menu.
 */
public class AgentTray {
  Agent agent;

  public AgentTray(Agent agent){
    this.agent = agent;
  }

  public void init(){
    PopupMenu menu = new PopupMenu();
    MenuItem reset = new MenuItem("Reset");
    reset.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){ agent.reset(); }
    });
    MenuItem exit = new MenuItem("Exit");
    exit.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){ agent.exit(); }
    });
    menu.add(reset);
    menu.add(exit);
    // Toolkit.getImage takes a file name, so the image is looked up relative to the working
    // directory.
    TrayIcon icon = new TrayIcon(Toolkit.getDefaultToolkit().getImage("ld.gif"), "Agent " + Agent.version(), menu);
    try{
      // If the desktop has no tray, add throws AWTException; the trace is printed and init returns
      // with no icon.
      SystemTray.getSystemTray().add(icon);
    }catch(AWTException e){
      e.printStackTrace();
    }
  }
}

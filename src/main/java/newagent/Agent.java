package newagent;

import QuadeFen.NRC;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

public class Agent {
  boolean ENABLE_LOG = false;
	/**
	 * Agent Member
	 */
	
	public static int numOfController = 0;
	static byte[] ip;
	ScanThread scan;
	public static byte PLATFORM;
	ControllerMgr conMgr;
	public static int[] controller = new int[Agent.MAXCOUNTOFCONTROLLER];
	public static EvtMgr[] evtMgr = new EvtMgr[Agent.MAXCOUNTOFCONTROLLER];
	public static int[] handler = new int[Agent.MAXCOUNTOFCONTROLLER];
	/**
	 * Other class member
	 */
	AgentProperty property;
	Thread conMT;
  PrintStream log;
  final String logFile = "agent-log.txt";
	/**
	 * version member
	 */
  static final byte MAXCOUNTOFCONTROLLER = 30;
  static final byte VER_MAJOR = 3;
  static final byte VER_MINOR = 0;
  static final byte VER_ENG = 1;
  static final byte PRO_MAJOR = 3;
  static final byte PRO_MINOR = 4;
  static NRC nrc = null;
  
  public Agent(){
    if(ENABLE_LOG){
      try{
        log = new PrintStream(new FileOutputStream(logFile));
        log.println("Agent log file create on:" + new Date());
        log.println();
        // When logging is on, both standard streams go to the log file, so every later println
        // lands there until exit closes it.
        System.setOut(log);
        System.setErr(log);
      }catch(IOException e){
        e.printStackTrace();
      }
    }
  }

	/**
	 * Close Dynamic Library
	 */
	private void close() {
		for (int i = 0; i < numOfController; i++) {
			// A handler of -1 marks a slot to skip. The close call is given the handler that
			// NrcOpenComm returned.
			if(handler[i]!= -1) nrc.NrcCloseComm(handler[i]);
		}
		nrc.NrcTerminate();
	}

	/**
	 * Exit
	 */
	public void exit() {
	  if(ENABLE_LOG){
	    log.flush();
	    log.close();
	  }
		System.out.println("Agent Exit!");
		property.finish();
		property.clear();
		property = null;
		// The property file is rewritten before the native side is closed, and System.exit
		// follows, so nothing after this point runs.
		close();
		System.exit(0);
	}

	/**
	 * Get alive controllers
	 * @return alive controller list
	 */
	public static int[] getAliveController(){
	  // The array is sized by getAliveCountOfController, so this loop must use the same alive
	  // test. Otherwise j overruns the array or leaves trailing zeros.
	  int[] rc = new int[getAliveCountOfController()];
	  int j = 0;
	  for(int i=0;i<numOfController;i++){
	    if(handler[i] != -1 && evtMgr[i] != null)
	      rc[j++]=controller[i];
	  }
	  return rc;
	}

	/**
	 * Get alive controller's index
	 * @return alive controller's index list
	 */
	public static int[] getAliveControllerIndex(){
	  int[] rc = new int[getAliveCountOfController()];
	  int j = 0;
	  for(int i=0;i<numOfController;i++){
	    if(handler[i] != -1 && evtMgr[i] != null)
	      rc[j++]=i;
	  }
	  return rc;
	}

	/**
	 * Get alive controller's count
	 * @return alive controller's count
	 */
	public static int getAliveCountOfController(){
	  // Starts from the full count and subtracts each slot with handler -1 or no EvtMgr. With
	  // numOfController 0 this returns 0.
	  int rc = numOfController;
	  for(int i=0;i<numOfController;i++){
	    if(handler[i] == -1 || evtMgr[i] == null) rc--;
	  }
	  return rc;
	}

	/**
	 * Initialize NRC
	 */
	public int init() {
	  int rc = 0;
		nrc = new NRC();
		setPlatform();
		setIp();
		property = new AgentProperty();
		nrc.NrcInitialize();
		// NrcGetInfo fills at most controller.length (30) entries, and its return becomes the
		// count. A zero or negative result means no controller was found, and the count is 0.
		numOfController = nrc.NrcGetInfo(controller, controller.length);
		if (numOfController <= 0) {
		  numOfController = 0;
		  System.out.println("Agent can't find any controller exists!");
		  rc = 0;
		} else {
		  System.out.println("\ntotal number of controllers: " + numOfController);
			conMgr = new ControllerMgr(this);
		}
		// The manager thread is started even when no controller was found. It is a daemon so it
		// never keeps the JVM alive.
		if(conMgr == null) 	conMgr = new ControllerMgr(this);
			conMT = new Thread(conMgr);
			conMT.setDaemon(true);
			conMT.start();
		return rc;
	}

	/**
	 * Main
	 * @param args
	 */
	public static void main(String[] args) {
		if(!NRC.loadlibrary()) {
			System.out.println("New RaidComm load error");
			System.exit(0);
		}
		Agent agent = new Agent();
    if (agent.init() < 0) {
      System.out.println("Agent init error");
    }
    if (PLATFORM == 'w' || PLATFORM == 'x') {
      AgentTray agT;
      agT = new AgentTray(agent);
      agT.init();
    }
	}

	/**
	 * Reset dynamic library
	 */
	public void reset() {
	  // Native links are closed before init builds a fresh NRC, properties and manager.
	  close();
    property.finish();
    property.clear();
		property = null;
		conMgr = null;
		scan = null;
		System.out.println("Agent Reset!");
		System.gc();
		init();
	}

	/**
	 * Set ip
	 */
	private void setIp() {
		try{
			ip = InetAddress.getLocalHost().getAddress();
		}catch(UnknownHostException e){
			// If the local host cannot be resolved, ip becomes four zero bytes so readers still
			// get an IPv4-sized array.
			ip = new byte[4];
		}
	}

	/**
	 * Set Platform
	 */
	private void setPlatform() {
	  System.out.println("Environment OS:" + System.getProperty("os.name"));
		String os = System.getProperty("os.name").toLowerCase();
		// PLATFORM is the first letter of the lower-cased os.name, for example "linux" gives 'l'.
		// Windows XP becomes 'x' and other Windows 'w'.
		PLATFORM = (byte)os.charAt(0);
		if(PLATFORM=='w'){
			if(os.indexOf("xp")!=-1){ PLATFORM = (byte)'x'; } else { PLATFORM = (byte)'w'; }
		}
	}

	/**
	 * Return version
	 * @return version
	 */
	public static String version() {
		return "3.0A";
	}
}

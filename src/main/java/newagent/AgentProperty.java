/*
 * Keeps the agent's settings in cfg/agent.ini. The static values table holds one key and one
 * current value per setting, and static getValue and setValue read and write it by row index. The
 * constructor either writes the table out as a fresh file or loads the existing file and copies
 * its entries back into the table. finish rewrites the file from the table.
 */
package newagent;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

public class AgentProperty extends Properties {
  final String fileName;
  String header = "Agent Configuration Table";
  BufferedInputStream in;
  static String[][] values = {
    { "AGENT_DEFAULTPORT","58632" },
    { "AGENT_AUTOLISTENPORT", "58631" },
    { "AGENT_AUTOLISTENIP", "224.224.224.224" },
    { "AGENT_SSLENABLE", "false" },
    { "AGENT_DEFAULTEVTPULLTIME", "10" },
    { "AGENT_PASSWD", "root" }
  };
  /**
   * These indices are the row numbers in values, so their order must match the table above.
   */
  static int
   AGENT_DEFAULTPORT = 0,
   AGENT_AUTOLISTENPORT = 1,
   AGENT_AUTOLISTENIP = 2,
   AGENT_SSLENABLE = 3,
   AGENT_DEFAULTEVTPULLTIME = 4,
   AGENT_PASSWD = 5;
  public AgentProperty(){
    fileName = "cfg" + File.separator + "agent.ini";
    File f = new File(fileName);
    //-- create the parent directory if missing
    String parent = f.getParent();
    // getParent here is "cfg". The directory has to exist before createNewFile, which would
    // otherwise throw an IOException.
    if(!(new File(parent).exists())){
      (new File(parent)).mkdirs();
    }
    try{
    	// createNewFile returns true only when the file did not exist, and the short-circuit
    	// limits the header check to existing files. Either a new file or a wrong first line gets
    	// the whole file rewritten from the table.
    	if(f.createNewFile() || !isHeaderOk(f)){
    	  createFile(f);
    	}else{
    		in = new BufferedInputStream(new FileInputStream(fileName));
    		load(in);
    		// restore must run after load, because it copies the loaded entries into the static
    		// table.
    		restore();
    		in.close();
    	}
    }catch(IOException e){
    	e.printStackTrace();
    }
  }
  /**
   * The file is written from the current table, so any setValue changes are saved, not the first
   * defaults.
   */
  public void createFile(File f){
    try(FileOutputStream out = new FileOutputStream(f)){
      for(int i=0;i<values.length;i++){
      	setProperty(values[i][0],values[i][1]);
      }
      store(out,header);
    }catch(IOException e){
    	e.printStackTrace();
    }
  }
  public void finish(){
    File f = new File(fileName);
    createFile(f);
  }
  public static String getValue(int i){ return values[i][1]; }
  public boolean isHeaderOk(File f){
    boolean rc = false;
    try{
      BufferedReader read = new BufferedReader(new FileReader(f));
      String line = read.readLine();
      // store writes the header as a "#" comment on the first line, which is exactly what is
      // compared here.
      if(line!=null && line.equals("#" + header)) rc = true;
      read.close();
    }catch(Exception e){
    	e.printStackTrace();
    }
    return rc;
  }
  public void restore(){
    for(int i=0;i<values.length;i++)
      values[i][1]=getProperty(values[i][0],values[i][1]);
  }
  public static void setValue(int i,String v){ values[i][1]=v; }
  public static void setValue(int i,boolean v){ values[i][1]=String.valueOf(v); }
  public static void setValue(int i,int v){ values[i][1]=String.valueOf(v); }
}

/*
 * Runs a thread that answers discovery probes arriving on a multicast group by sending the agent's
 * address and controller details back to that same group. run loops on receive until the thread is
 * interrupted or any exception occurs, which close provokes by interrupting and closing the shared
 * socket. A probe is a 4-byte packet starting fa ae. The reply is one 8-byte packet with only
 * address and port when Agent reports no alive controllers, and otherwise one longer packet for
 * each alive controller read from Agent.evtMgr.
 */
package newagent.autodiscovery;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

import newagent.Agent;

public class AutoListener extends Thread{
    
    /** Stores the MulticastSocket */
    public MulticastSocket so;
    
    /** Stores the port of the agent */
    int agentPort;
    
    /**
     * Group port that replies are sent to.
     */
    int multiPort;
    
    /**
     * Group address used as the reply destination and left on close.
     */
    InetAddress multiAddress;
    
    /**
     * Constructor  stores the MulticastSocket, multicast address and ports.
     */

    public AutoListener(MulticastSocket sock, InetAddress multiAddress, int multiPort, int agentPort)
    {
        so= sock;
        this.multiPort = multiPort;
        this.agentPort= agentPort;
        this.multiAddress = multiAddress;
        
    }

   /*
    *Body  listen the auto broadcast from GUI if hit send out the information back ,mainly come from three aspect ,controller name ,model name ,agent's ip address .
    * Format: fa ae [ip][port][serial][controllername len][controllername][modelname len][modelname]
    */

    public void close(){
        // Closing the socket makes a blocked receive throw, which ends the loop in run.
        try{
            this.interrupt();
            so.leaveGroup(multiAddress);
            so.close();
        }catch(IOException e) { e.printStackTrace(); }
    }

    public void run(){

        // A single 1024-byte buffer is reused for every packet, and only its first bytes are
        // checked.
        byte[] data = new byte[1024];
        System.out.println("Start Auto discovery");
        while (true){
            
            // interrupted() is static and clears the flag; it is tested only between receives.
            if (Thread.currentThread().interrupted()) break;
            
            try{
                DatagramPacket packet = new DatagramPacket(data, data.length);
                so.receive(packet);
                System.out.println("Got GUI touch packet");
                //if the data getting is not meet with following requirement, won't do anything
                if(packet.getLength()==4 && data[0]==(byte)0xfa && data[1]==(byte)0xae)
                {
                    if(Agent.getAliveCountOfController()==0){
                        sendAgentInfor();
                    }else{
                        // Each alive index selects an entry in Agent.evtMgr whose serial, name and
                        // model go out in a packet of their own.
                        int[] aliveIndex=Agent.getAliveControllerIndex();
                        for(int i=0;i<aliveIndex.length;i++){
                            sendInfor(Agent.evtMgr[aliveIndex[i]].serialNum,Agent.evtMgr[aliveIndex[i]].controllerName,
                            Agent.evtMgr[aliveIndex[i]].modelName);
                        }
                    }
               }
            }catch (Exception e){
                // Any failure, including the socket closed by close, stops listening for good.
                System.out.println("Stop autodiscovery");
                break;
            }
        }
    }

    private void sendAgentInfor(){
          int convertvalue;
          // Layout: fa ae, then four address bytes, then two port bytes.
          byte[] data=new byte[8]; 
	      data[0]=(byte)0xfa;
	      data[1]=(byte)0xae;
	     
	      InetAddress localHost=null;
	    	try{
	    	 localHost=InetAddress.getLocalHost();
	    	}catch(Exception e)
	    	{
	    		e.printStackTrace();
	    		return;
	    	}
	    	// add the ipaddress into byte[] data
	    	System.arraycopy(localHost.getAddress(),0,data,2,4);	    	
		    convertvalue=agentPort;
		    
		    // Port goes low byte first: 9000 (0x2328) gives data[6]=0x28 and data[7]=0x23.
		    for(int i=6;i<8;i++) {
		    	data[i] = (byte)(convertvalue & 0xFF);
		    	convertvalue >>= 8;
		    }

	        DatagramPacket packet = new DatagramPacket(data,8, multiAddress, multiPort);
		                		   
		    try  {
		    	                        
		        so.send(packet);
		        
		    } catch(IOException ie) {
		        ie.printStackTrace();
		    }       	    
    } 

     private void sendInfor(int serialnum,String controllerName,String modelname)
        {
            int convertvalue;
            // The fixed 108-byte buffer holds 14 header bytes plus name and model, so their
            // encoded lengths must total at most 94.
            byte[] data=new byte[108]; 
            // getBytes uses the platform default charset, so the sent length is the encoded byte
            // count.
            byte[] namebyte=controllerName.getBytes();
            byte[] modelbyte=modelname.getBytes();
            int length=0;
            data[0]=(byte)0xfa;
            data[1]=(byte)0xae;
            InetAddress localHost=null;
	    	try{
	    	 localHost=InetAddress.getLocalHost();
	    	}catch(Exception e)
	    	{
	    		
	    		e.printStackTrace();
	    		return;
	    	}
	    	// add the ipaddress into byte[] data
	    	System.arraycopy(localHost.getAddress(),0,data,2,4);	    	
		    convertvalue=agentPort;
		    
		    for(int i=6;i<8;i++) {
		    	data[i] = (byte)(convertvalue & 0xFF);
		    	convertvalue >>= 8;
		    }
		    convertvalue=serialnum;
		    // Serial number in four bytes, low byte first.
		    for(int i=8;i<12;i++) {
		    	data[i] = (byte)(convertvalue & 0xFF);
		    	convertvalue >>= 8;
		    }
            // Each length byte keeps only the count modulo 256.
            data[12]=(byte)namebyte.length;
            System.arraycopy(namebyte,0,data,13,namebyte.length);
            data[13+namebyte.length]=(byte)modelbyte.length;
            System.arraycopy(modelbyte,0,data,14+namebyte.length,modelbyte.length);
            // Only the filled part is sent: name A1 and model B put 2 at data[12], the name at
            // 13-14, 1 at data[15] and the model at 16, for a length of 17.
            length=14+namebyte.length+modelbyte.length;
            DatagramPacket packet = new DatagramPacket(data, length, multiAddress, multiPort);
            
            try  {
                so.send(packet);
            } catch(IOException ie) {
                ie.printStackTrace();
            }   
        }
}

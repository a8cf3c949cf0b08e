/*
 * Wraps one SCSI logical unit, addressed by path, id and lun, as a Swing button that shows its
 * type, vendor and product. The constructor parses the inquiry bytes first, then picks the icon
 * and type text from the parsed type, then builds the tooltip, border and hit rectangle; each step
 * needs what the one before set. The rectangle is sized once from the preferred size and then
 * moved by paintSelf, so hit tests follow the last painted position. A mouse release outside that
 * rectangle is handed to the display pane given through setDisplayPane.
 */
package newagent;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.TitledBorder;

public class SCSIDevice extends JButton{
    //queryData
    String deviceTypeString;
    /**
     * Raw inquiry bytes exactly as passed to the constructor; getQueryData returns this same
     * array.
     */
    final byte[] querydata;
    String vendorID;
    String productID;
    
    //Logical
    int path=-1,id=-1,lun=-1;
    /**
     * Peripheral device type taken from the low five bits of byte 0; setImage compares it with the
     * constants below.
     */
    int type;
    public static final int DIRECT_ACCESS_DEVICE=0; //Random access storage devices, USB disk,ld
    public static final int SEQUENTIAL_ACCESS_DEVICE=1; //Streaming storage devices, typically tape
    public static final int PRINTER_DEVICE=2; 
    public static final int PROCESSOR_DEVICE=3;
    public static final int WRITE_ONECE_DEVICE=4;
    public static final int CD_DVD_DEVICE=5;
    public static final int SCANNER_DEVICE=6;
    public static final int OPTI_MEMORY_DEVICE=7;
    public static final int MEDIUM_CHANGER_DEVICE=8;
    public static final int COMMUNICATION_DEVICE=9;
    public static final int STORAGE_CONTROLLER_DEVICE=12;
    public static final int ENCLOSURE_SERVICE_DEVICE=13;
    public static final int SIM_DIRECT_ACCESS_DEVICE=14;
    public static final int OPTI_CARD_DEVICE=15;
    public static final int OBJECT_STORAGE_DEVICE=17;
    public static final int AUTOMATION_DEVICE=18;
    public static final int LOGICAL_UNIT_DEVICE=30;
    public static final int UNKNOWN_DEVICE=31;
    /**
     * Four-byte signature that isIFTDevice compares with the inquiry data starting at offset 0xf0.
     */
    public static final byte[] IFT_RECOGNIZE={(byte)0x6A,(byte)0x1E,(byte)0xA0,(byte)0x18};
    boolean IFTDevice=false;
    
    //Paint
    public Rectangle rect;
    ImageIcon imageIcon;
    int xoff=0,yoff=0;
  
    public SCSIDevice(int path,int id,int lun,byte[] querydata) {
        this.path=path;
        this.id=id;
        this.lun=lun;
        this.querydata=querydata;
        parseData(querydata);
        setImage();
        // Any exception from jbInit is caught and dropped, so construction itself does not fail on
        // it.
        try {
          jbInit();
        }
        catch(Exception e) {
      
        }
    }
    
    public byte[] getQueryData(){
    	return querydata;
    }
    
    /**
     * Returns true only when the length derived in parseData, not data.length, is at least 0xf3
     * and the four bytes at offsets 0xf0 to 0xf3 all equal IFT_RECOGNIZE.
     */
    public boolean isIFTDevice(byte[] data,int len){
        boolean rc=true;
        if(len<0xf3)
            return false;
        else{
            for(int i=0;i<4&&(len>=0xf3);i++){
                if(IFT_RECOGNIZE[i]!=data[0xf0+i]){
                    rc=false;
                    break;
                }
            }
            return rc;
        }
    }
    
    /**
     * Edges are inclusive: with rect at (10,20) and size 30x40, x from 10 to 40 and y from 20 to
     * 60 count as inside.
     */
    public boolean isPointInRange(int x,int y){
        boolean rc=false;
        if((x-rect.x>=0) && (x-rect.x<=rect.width) && (y-rect.y>=0) && (y-rect.y<=rect.height))
            rc=true;
        return rc;
    }
    
    private void jbInit() throws Exception {
        
        this.setToolTipText("<Html>Type: "+deviceTypeString+"<br>Vendor: "+vendorID +"<br>Product: "+productID+"</Html>");
        titledBorder1 = new TitledBorder(BorderFactory.createEmptyBorder(),"ID: "+id+", LUN: "+lun);
        this.setBorder(titledBorder1);
        this.setIcon(imageIcon);
        this.addMouseListener(new SCSIDevice_this_mouseAdapter(this));
        // Width and height come from the preferred size, so they must be read after the icon and
        // border above are set.
        rect=new Rectangle(0,0,this.getPreferredSize().width,this.getPreferredSize().height);
    }

    /**
     * Centers the image horizontally on x with its top at y and stores that position in rect; with
     * width 40 and x=100, rect.x becomes 80.
     */
    public void paintSelf(Graphics g,int x,int y){
        rect.x=x-rect.width/2;
        rect.y=y;
        g.drawImage(imageIcon.getImage(),rect.x,rect.y,
                rect.width,rect.height,null);
    }
    
    public void parseData(byte[] querydata){
        // Follows the standard SCSI inquiry layout: device type in the low five bits of byte 0,
        // additional length in byte 4, vendor in bytes 8-15 and product in bytes 16-31, space
        // padded and trimmed here.
        type=querydata[0]&0x1f;
        // Total length is the additional length plus the four header bytes; byte 4 = 31 gives 35,
        // too short for the signature check.
        int len=Tool.getInt(querydata,4,1)+4;
        this.IFTDevice=isIFTDevice(querydata,len);
        // querydata must hold at least 32 bytes, because getByte copies without bounds checks; the
        // strings use the platform default charset.
        vendorID=new String(Tool.getByte(querydata,8,8)).trim();
        productID=new String(Tool.getByte(querydata,16,16)).trim();
        
    }
    
    DeviceMapPanel pane;
    public void setDisplayPane(DeviceMapPanel pane){
        this.pane=pane;
    }
    
    TitledBorder titledBorder1;
    private void setImage(){
        // Every branch loads the same ld.gif, resolved against the working directory; only
        // deviceTypeString differs, and any type not listed falls to UNKNOWN_DEVICE.
        if(type==this.STORAGE_CONTROLLER_DEVICE ){
            imageIcon=new ImageIcon("ld.gif");
            deviceTypeString="STORAGE_CONTROLLER_DEVICE";
        }else if(type==this.CD_DVD_DEVICE){
            imageIcon=new ImageIcon("ld.gif");
            deviceTypeString="CD/DVD_DEVICE";
        }else if(type==this.DIRECT_ACCESS_DEVICE){
            imageIcon=new ImageIcon("ld.gif");
            deviceTypeString="PHYSICAL_DISK";
        }else if(type==this.PROCESSOR_DEVICE){
            imageIcon=new ImageIcon("ld.gif");
            deviceTypeString="PROCESSOR_DEVICE";
        }else{
            imageIcon=new ImageIcon("ld.gif");
            deviceTypeString="UNKNOWN_DEVICE";
        }

    }

    void this_mouseClicked(MouseEvent e){
        // A double click prints the toString summary to standard output.
        if(e.getClickCount()==2){
        System.out.println(this.toString());
        }
    }
    
    void this_mousePressed(MouseEvent e) {
        // Remembers where the press landed, relative to the button.
        xoff=e.getX();
        yoff=e.getY();
    }
    
    void this_mouseReleased(MouseEvent e) {
        int x,y;
        x=e.getX();
        y=e.getY();
        // Event coordinates are relative to the button, so adding rect's origin puts them in
        // rect's frame; a release still inside rect is not a move, and setDisplayPane must have
        // been called before any other release.
        if(isPointInRange(x+rect.x,y+rect.y))
            return;
        pane.moveDeivce(this,x,y);
    }
    
    /**
     * Produces, for example, chl:0,scsi id:2,lun:0,type:0(VENDOR)[false].
     */
    public String toString(){
        return "chl:"+path+",scsi id:"+id+",lun:"+lun+",type:"+type+"("+
        vendorID+")"+"["+IFTDevice+"]";
    }

}

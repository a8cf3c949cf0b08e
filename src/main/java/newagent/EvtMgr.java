package newagent;

/**
 * Identity of one opened controller, read from its SCSI INQUIRY data through NrcPassThru: the
 * model from the product field (bytes 16 to 31), the serial number (bytes 96 to 99, little-endian)
 * and the controller name (bytes 100 to 131) from the vendor-specific part.
 */
public class EvtMgr {
  static final byte INQUIRY = 0x12;
  static final int INQUIRY_LENGTH = 0xff;
  public int serialNum;
  public String controllerName, modelName;

  public EvtMgr(int handler){
    byte[] cdb = new byte[6];
    byte[] data = new byte[INQUIRY_LENGTH];
    cdb[0] = INQUIRY;
    cdb[4] = (byte)INQUIRY_LENGTH;
    Agent.nrc.NrcPassThru(handler, cdb, cdb.length, data, data.length, ControllerMgr.TIMEOUT);
    modelName = new String(Tool.getByte(data,16,16)).trim();
    serialNum = Tool.getInt(data,96,4);
    controllerName = new String(Tool.getByte(data,100,32)).trim();
  }
}

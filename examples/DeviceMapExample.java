import javax.swing.JFrame;

import newagent.DeviceMapPanel;
import newagent.SCSIDevice;

/**
 * A device map of three SCSI devices built from inquiry data. Drag a device to move it; a double
 * click prints it. Run from the root: java -cp target/classes examples/DeviceMapExample.java
 */
public class DeviceMapExample {
    static byte[] inquiry(int type, String vendor, String product, boolean ift) {
        byte[] data = new byte[0xf4];
        data[0] = (byte)type;
        data[4] = (byte)(data.length - 4);
        System.arraycopy(String.format("%-8s%-16s", vendor, product).getBytes(), 0, data, 8, 24);
        if (ift) System.arraycopy(SCSIDevice.IFT_RECOGNIZE, 0, data, 0xf0, 4);
        return data;
    }

    public static void main(String[] args) {
        DeviceMapPanel panel = new DeviceMapPanel();
        SCSIDevice[] devices = {
            new SCSIDevice(0, 0, 0, inquiry(SCSIDevice.DIRECT_ACCESS_DEVICE, "ACME", "Disk 500", false)),
            new SCSIDevice(0, 3, 0, inquiry(SCSIDevice.CD_DVD_DEVICE, "ACME", "DVD-RW", false)),
            new SCSIDevice(1, 7, 1, inquiry(SCSIDevice.STORAGE_CONTROLLER_DEVICE, "RAID", "R16F-G2", true)) };
        for (int i = 0; i < devices.length; i++) {
            devices[i].rect.setLocation(20 + 130 * i, 20);
            devices[i].setBounds(devices[i].rect);
            devices[i].setDisplayPane(panel);
            panel.add(devices[i]);
        }
        JFrame frame = new JFrame("SCSI device map");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(panel);
        frame.setSize(440, 260);
        frame.setVisible(true);
    }
}

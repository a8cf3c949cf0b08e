package newagent;

import javax.swing.JPanel;

/**
 * Panel with no layout manager: each SCSIDevice stands at its rect.
 */
public class DeviceMapPanel extends JPanel {
    public DeviceMapPanel() {
        super(null);
    }

    /**
     * x,y is the release point relative to the device. The device moves so that the point where
     * the press began (xoff,yoff) comes under it.
     */
    public void moveDeivce(SCSIDevice device,int x,int y) {
        device.rect.translate(x-device.xoff,y-device.yoff);
        device.setBounds(device.rect);
        repaint();
    }
}

/*
 * Builds a CD/DVD device from 0xf4 bytes of inquiry data and checks its border title and HTML
 * tooltip. It then moves the device with press and release pairs and double-clicks it to check the
 * printed line.
 */
package newagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.border.TitledBorder;

import org.junit.Test;

public class DeviceMapTest {
  static void mouse(SCSIDevice device, int id, int x, int y, int clicks) {
    device.dispatchEvent(new MouseEvent(device, id, 0, 0, x, y, clicks, false, MouseEvent.BUTTON1));
  }

  @Test
  public void devicesShowTheirInquiryAndMoveWhereTheyAreDropped() throws Exception {
    byte[] inquiry = new byte[0xf4];
    inquiry[0] = SCSIDevice.CD_DVD_DEVICE;
    // Byte 4 holds the length that follows it: 0xf4 - 4 = 240.
    inquiry[4] = (byte)(inquiry.length - 4);
    // Vendor and product are space-padded to 8 and 16 bytes at offset 8; the tooltip shows them
    // trimmed.
    System.arraycopy("ACME    DVD-RW          ".getBytes(), 0, inquiry, 8, 24);
    System.arraycopy(SCSIDevice.IFT_RECOGNIZE, 0, inquiry, 0xf0, 4);
    DeviceMapPanel panel = new DeviceMapPanel();
    SCSIDevice device = new SCSIDevice(0, 1, 2, inquiry);
    device.rect.setLocation(20, 20);
    device.setBounds(device.rect);
    device.setDisplayPane(panel);
    panel.add(device);
    assertEquals("ID: 1, LUN: 2", ((TitledBorder)device.getBorder()).getTitle());
    assertEquals("<Html>Type: CD/DVD_DEVICE<br>Vendor: ACME<br>Product: DVD-RW</Html>", device.getToolTipText());

    // A release 3 by 4 pixels from the press leaves the bounds at (20,20).
    mouse(device, MouseEvent.MOUSE_PRESSED, 5, 5, 1);
    mouse(device, MouseEvent.MOUSE_RELEASED, 8, 9, 1);
    assertEquals(new Rectangle(20, 20, device.rect.width, device.rect.height), device.getBounds());

    // Press at (5,5) and release at (305,105): moveDeivce translates rect by (300,100), so (20,20)
    // becomes (320,120), and setBounds makes the bounds match.
    mouse(device, MouseEvent.MOUSE_PRESSED, 5, 5, 1);
    mouse(device, MouseEvent.MOUSE_RELEASED, 305, 105, 1);
    assertEquals(new Rectangle(320, 120, device.rect.width, device.rect.height), device.rect);
    assertEquals(device.rect, device.getBounds());

    // The double click prints channel 0, id 1, lun 2, type 5 for CD_DVD_DEVICE and the vendor.
    String out = TestSupport.capture(() -> mouse(device, MouseEvent.MOUSE_CLICKED, 5, 5, 2));
    assertEquals("chl:0,scsi id:1,lun:2,type:5(ACME)[true]", out.trim());
  }
}

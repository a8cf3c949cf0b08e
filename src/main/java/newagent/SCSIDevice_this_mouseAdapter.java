/*
 * Relays click, press and release events to the SCSIDevice it was made for, through that device's
 * this_mouse handlers; other mouse events do nothing.
 */
package newagent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SCSIDevice_this_mouseAdapter extends MouseAdapter {
    SCSIDevice adaptee;

    SCSIDevice_this_mouseAdapter(SCSIDevice adaptee) {
        this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
        adaptee.this_mouseClicked(e);
    }
    public void mousePressed(MouseEvent e) {
        adaptee.this_mousePressed(e);
    }
    public void mouseReleased(MouseEvent e) {
        adaptee.this_mouseReleased(e);
    }
}

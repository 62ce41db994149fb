import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The program's screen; keeps the events posted to it, in order.
 */
final class MediaCanvas extends Canvas {
  final Vector events = new Vector();

  void postEvent(final int[] event) {
    this.events.addElement(event);
  }

  protected void paint(final Graphics g) {
    g.fillRect(0, 0, getWidth(), getHeight());
  }
}

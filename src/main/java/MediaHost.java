import javax.microedition.lcdui.Display;
import javax.microedition.media.control.VideoControl;
import javax.microedition.midlet.MIDlet;

/**
 * The program's MIDlet: shows its canvas, which takes the connections' events and the video.
 */
public final class MediaHost extends MIDlet {
  MediaCanvas canvas;

  int playerState;

  VideoControl videoControl;

  protected void startApp() {
    if (this.canvas == null) {
      this.canvas = new MediaCanvas();
    }
    Display.getDisplay(this).setCurrent(this.canvas);
  }

  protected void pauseApp() {
  }

  protected void destroyApp(final boolean unconditional) {
  }
}

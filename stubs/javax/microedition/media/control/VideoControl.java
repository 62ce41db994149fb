// Stands in for the device's JSR-135 (MMAPI) API, which no registry serves: only what the program calls.
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VideoControl extends Control {
  int USE_DIRECT_VIDEO = 1;

  Object initDisplayMode(int mode, Object arg);

  void setDisplayLocation(int x, int y);

  void setVisible(boolean visible);
}

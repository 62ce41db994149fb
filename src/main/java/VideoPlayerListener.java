/*
 * Listens to player events. On a start event it sets the host's player state to 4 and attaches
 * video directly to the host canvas at its top-left corner, made visible.
 */
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

final class VideoPlayerListener implements PlayerListener {
  private final MediaHost host;

  public VideoPlayerListener(final MediaHost mediaHost) {
    host = mediaHost;
  }

  public final void playerUpdate(final Player player, final String event, final Object eventData) {
    if (event.equals(PlayerListener.STARTED)) {
      host.playerState = 4;
      // The control is looked up only while the host's field is null, so later starts reuse it. A
      // player without one is queried again on its next start.
      if (host.videoControl == null) {
        host.videoControl = (VideoControl) player.getControl("VideoControl");
        if (host.videoControl != null) {
          host.videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, host.canvas);
          host.videoControl.setDisplayLocation(0, 0);
          host.videoControl.setVisible(true);
        }
      }
    }
  }
}

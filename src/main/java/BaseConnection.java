/*
 * Holds the input and output streams of one numbered channel and a bit-field state. release clears
 * state bits and posts an event to the host canvas. close shuts the streams.
 */
import java.io.InputStream;
import java.io.OutputStream;

public class BaseConnection {
  int state;

  InputStream input;
  OutputStream output;

  private final int channelId;
  private final MediaHost host;

  BaseConnection(final MediaHost mediaHost, final int channelId) {
    this.host = mediaHost;
    this.state = 0;
    this.channelId = channelId;
  }

  final void release(final int flags, final int returnCode) {
    // Throws unless at least one requested bit is set. For example, state 3 with flags 2 passes,
    // leaves state 1 and posts {4, channelId, 2, returnCode}.
    if ((this.state & flags) == 0) throw new InvalidStateException();
    this.state &= ~flags;
    this.host.canvas.postEvent(new int[] { 4, this.channelId, flags, returnCode });
  }

  synchronized void close() {
    try {
      if (this.input != null) {
        this.input.close();
      }
      if (this.output != null) {
        this.output.close();
      }
    } catch (final Throwable ioe) {
      // Failures are rethrown unchecked, and if input.close throws, output stays open.
      throw rethrow(ioe);
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
    throw (T) t;
  }
}

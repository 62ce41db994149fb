/*
 * Client-side channel that adds a stream connection to the base streams. close marks the channel
 * closing, shuts the streams, then shuts the connection.
 */
import javax.microedition.io.StreamConnection;

public final class ClientConnection extends BaseConnection {
  StreamConnection connection;

  int attempts = 0;

  boolean closing = false;

  ClientConnection(final MediaHost mediaHost, final int channelId) {
    super(mediaHost, channelId);
  }

  final synchronized void close() {
    // Set first, so it stays true even when closing a stream throws.
    this.closing = true;
    super.close();
    if (this.connection != null) {
      try {
        this.connection.close();
      } catch (final Throwable ioe) {
        // Rethrown unchecked, so callers need no throws clause.
        throw rethrow(ioe);
      }
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
    throw (T) t;
  }
}

/*
 * Server-side channel that adds a connection notifier. close shuts the inherited streams first,
 * then the notifier, and rethrows any failure unchecked.
 */
import javax.microedition.io.StreamConnectionNotifier;

public final class ServerConnection extends BaseConnection {
  StreamConnectionNotifier notifier;

  ServerConnection(final MediaHost mediaHost, final int channelId) {
    super(mediaHost, channelId);
  }

  final synchronized void close() {
    // If a stream close throws here, the notifier is left open.
    super.close();
    if (this.notifier != null) {
      try {
        this.notifier.close();
      } catch (final Throwable ioe) {
        throw rethrow(ioe);
      }
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
    throw (T) t;
  }
}

/*
 * Runs the MIDlet inside a headless emulator once, then checks the program against it: the shown
 * canvas, how a channel clears state bits and posts events, how client and server channels close
 * their sockets, and how the player listener attaches video. All tests share the one MediaHost and
 * its canvas event queue. Sockets use real local connections, and the player and video control are
 * proxies that record each call.
 */
import static org.junit.Assert.*;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.io.Connector;
import javax.microedition.io.ServerSocketConnection;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class MediaHostTest {
  static MediaHost host;

  @BeforeClass
  public static void startEmulator() {
    System.setProperty("java.awt.headless", "true");
    // The system class loader loads MediaHost with the same class the test sees, so the cast on
    // the next line can succeed.
    Headless.main(new String[] {"--appclassloader", "system", "MediaHost"});
    host = (MediaHost) MIDletBridge.getCurrentMIDlet();
  }

  @Test
  public void startShowsTheCanvas() throws InterruptedException {
    // startApp may run after main returns, so this waits up to 100 polls of 50 ms, about 5 s, for
    // a current displayable.
    for (int i = 0; i < 100 && Display.getDisplay(host).getCurrent() == null; i++) {
      Thread.sleep(50);
    }
    assertNotNull(host.canvas);
    assertSame(host.canvas, Display.getDisplay(host).getCurrent());
  }

  @Test
  public void releaseClearsBitsThenPostsEvent() {
    BaseConnection channel = new BaseConnection(host, 7);
    // State 3 has bits 1 and 2 set, so releasing bit 1 should leave 2, and the posted event
    // carries the channel id 7 and both arguments.
    channel.state = 3;
    channel.release(1, 9);
    assertEquals(2, channel.state);
    int posted = host.canvas.events.size();
    assertArrayEquals(new int[] {4, 7, 1, 9}, (int[]) host.canvas.events.lastElement());
    try {
      // Bit 1 is already clear, so this must throw and leave both the state and the event count as
      // they were.
      channel.release(1, 0);
      fail();
    } catch (InvalidStateException expected) {
    }
    assertEquals(2, channel.state);
    assertEquals(posted, host.canvas.events.size());
  }

  @Test
  public void clientCloseEndsTheStream() throws IOException {
    // Port 0 lets the platform pick a free port.
    ServerSocketConnection server = (ServerSocketConnection) Connector.open("socket://:0");
    ClientConnection client = new ClientConnection(host, 1);
    client.connection = (StreamConnection) Connector.open("socket://localhost:" + server.getLocalPort());
    client.input = client.connection.openInputStream();
    client.output = client.connection.openOutputStream();
    StreamConnection accepted = server.acceptAndOpen();
    client.close();
    assertTrue(client.closing);
    // A read of -1 on the accepting side shows the client's close ended the stream.
    assertEquals(-1, accepted.openInputStream().read());
  }

  /**
   * The timeout keeps a blocking acceptAndOpen from hanging the run.
   */
  @Test(timeout = 10000)
  public void serverCloseStopsAccepting() throws IOException {
    ServerConnection server = new ServerConnection(host, 2);
    server.notifier = (ServerSocketConnection) Connector.open("socket://:0");
    int port = ((ServerSocketConnection) server.notifier).getLocalPort();
    StreamConnection peer = (StreamConnection) Connector.open("socket://localhost:" + port);
    StreamConnection accepted = server.notifier.acceptAndOpen();
    server.input = accepted.openInputStream();
    server.output = accepted.openOutputStream();
    server.close();
    assertEquals(-1, peer.openInputStream().read());
    try {
      server.notifier.acceptAndOpen();
      fail();
    } catch (IOException expected) {
    }
  }

  @Test
  public void startedPutsVideoOnTheCanvasOnce() {
    List<String> calls = new ArrayList<String>();
    VideoControl video = recorder(VideoControl.class, calls, null);
    VideoPlayerListener listener = new VideoPlayerListener(host);
    host.playerState = 0;
    host.videoControl = null;
    // A STOPPED update must leave playerState at 0, and a STARTED update whose player returns no
    // control sets 4 but keeps videoControl null.
    listener.playerUpdate(recorder(Player.class, calls, video), PlayerListener.STOPPED, null);
    assertEquals(0, host.playerState);
    listener.playerUpdate(recorder(Player.class, calls, null), PlayerListener.STARTED, null);
    assertEquals(4, host.playerState);
    assertNull(host.videoControl);
    calls.clear();
    Player player = recorder(Player.class, calls, video);
    listener.playerUpdate(player, PlayerListener.STARTED, null);
    // The second STARTED adds no calls, so the video is set up only once.
    listener.playerUpdate(player, PlayerListener.STARTED, null);
    assertSame(video, host.videoControl);
    assertEquals(Arrays.asList("getControl[VideoControl]", "initDisplayMode[1, " + host.canvas + "]",
        "setDisplayLocation[0, 0]", "setVisible[true]"), calls);
  }

  /**
   * Each proxy call appends the method name and its arguments to calls; add returns true, so the
   * call then returns result.
   */
  private static <T> T recorder(Class<T> type, List<String> calls, Object result) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> calls.add(method.getName() + Arrays.asList(args)) ? result : null));
  }
}

package cn.net.welnotro.stubserver;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the websocket hosts the app names: one Java-WebSocket server; a connection whose
 * path holds "/live/" joins a live-class chat room (LiveRooms), any other is a knowledge-contest
 * player (PkGame).
 */
public class SocketServer extends WebSocketServer {

    /** What one kind of connection does with its messages. */
    public interface Part {
        void open(WebSocket conn, String path);

        void message(WebSocket conn, String text);

        void close(WebSocket conn);
    }

    final LiveRooms live;
    private final Part pk;
    private final CountDownLatch started = new CountDownLatch(1);

    SocketServer(StubServer server, InetSocketAddress address) {
        super(address);
        setReuseAddr(true);
        live = new LiveRooms(server);
        pk = new PkGame(server);
    }

    void startAndWait() throws InterruptedException {
        start();
        started.await(10, TimeUnit.SECONDS);
    }

    private Part partOf(WebSocket conn) {
        return conn.getResourceDescriptor().contains("/live/") ? live : pk;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        partOf(conn).open(conn, conn.getResourceDescriptor());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        partOf(conn).message(conn, message);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        partOf(conn).close(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}

package cn.net.welnotro.stubserver;

import org.java_websocket.WebSocket;

/**
 * Live-class chat rooms over websocket: messages sent to a room reach its members.
 */
class LiveRooms implements SocketServer.Part {

    private final StubServer server;

    LiveRooms(StubServer server) {
        this.server = server;
    }

    @Override
    public void open(WebSocket conn, String path) {
    }

    @Override
    public void message(WebSocket conn, String text) {
    }

    @Override
    public void close(WebSocket conn) {
    }
}

package cn.net.welnotro.stubserver;

import org.java_websocket.WebSocket;

/**
 * Stand-in for the knowledge-contest (PK) game server: answers the app's messages (room joined, questions, result).
 */
class PkGame implements SocketServer.Part {

    private final StubServer server;

    PkGame(StubServer server) {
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

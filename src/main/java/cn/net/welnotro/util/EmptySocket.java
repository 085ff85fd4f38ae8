/*
 * A WebSocket client whose four callbacks do nothing, so a subclass overrides only the ones it
 * needs. The server address is passed through HostSettings.url before connecting.
 */
package cn.net.welnotro.util;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * websocket 客户端（直播聊天、PK 匹配与对战）：回调都为空实现，页面只重写自己关心的 onOpen/onMessage。
 * 地址经 HostSettings，可以指到别的服务器（保留路径）。
 */
public class EmptySocket extends WebSocketClient {

    public EmptySocket(URI serverUri) {
        // Addresses starting with "ws" are checked against the "welnotro.ws" property; when it is
        // unset the URI is unchanged.
        super(URI.create(HostSettings.url(serverUri.toString())));
    }

    /**
     * The four callbacks below are the abstract methods of WebSocketClient, so empty bodies let
     * the class be instantiated directly.
     */
    @Override
    public void onOpen(ServerHandshake handshakedata) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onClose(int code, String reason, boolean remote) {

    }

    @Override
    public void onError(Exception ex) {

    }
}

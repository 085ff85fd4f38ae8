package cn.net.welnotro.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.java_websocket.WebSocket;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the knowledge-contest (PK) game server. Matching (/app/websocket/{userID}):
 * MATCH_USER puts the player in a room with another player waiting for the same contest and
 * difficulty, or, when none comes within a second, with the stand-in opponent (pkBots), and answers
 * MATCH_USER with the room and the opponent; CANCEL_MATCH leaves the queue. Battle
 * (/websocket/{userID}): "Ping" is answered "pong"; PLAY_GAME (sent after each saved answer) makes
 * the stand-in opponent answer as many questions as the player and sends both scores, computed from
 * the stored answers (PkApi); GAME_OVER finishes the player (the stand-in answers the rest) and,
 * once the room is over, sends each player GAME_OVER with win/draw/lose and the bonus; CANCEL_MATCH
 * quits the room and tells the other player.
 */
class PkGame implements SocketServer.Part {

    private static final long BOT_JOIN_MS = 1000;
    private static final Gson GSON = new Gson();

    private final StubServer server;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "pk-match");
        t.setDaemon(true);
        return t;
    });
    /** Matching connections waiting for an opponent -> {userID, answerBattleID, difficulty}. */
    private final Map<WebSocket, long[]> waiting = new LinkedHashMap<>();
    /** userID -> battle connection. */
    private final Map<Long, WebSocket> battles = new HashMap<>();

    PkGame(StubServer server) {
        this.server = server;
    }

    @Override
    public void open(WebSocket conn, String path) {
        if (!path.startsWith("/app/")) {
            synchronized (server.store) {
                battles.put(PkApi.num(path.substring(path.lastIndexOf('/') + 1)), conn);
            }
        }
    }

    @Override
    public void message(WebSocket conn, String text) {
        synchronized (server.store) {
            if (text.equals("Ping")) {
                if (battles.containsValue(conn)) {
                    conn.send("pong");
                }
                return;
            }
            Map<String, Object> m = GSON.fromJson(text, new TypeToken<Map<String, Object>>() {
            }.getType());
            long uid = PkApi.num(m.get("userID"));
            switch (String.valueOf(m.get("type"))) {
                case "MATCH_USER":
                    match(conn, new long[]{uid, PkApi.num(m.get("answerBattleID")), PkApi.num(m.get("difficulty"))});
                    break;
                case "CANCEL_MATCH":
                    if (waiting.remove(conn) == null) {
                        quit(uid);
                    }
                    break;
                case "PLAY_GAME":
                    play(uid);
                    break;
                case "GAME_OVER":
                    over(uid);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void close(WebSocket conn) {
        synchronized (server.store) {
            waiting.remove(conn);
            battles.values().remove(conn);
        }
    }

    private void match(WebSocket conn, long[] me) {
        for (Map.Entry<WebSocket, long[]> e : waiting.entrySet()) {
            long[] w = e.getValue();
            if (w[0] != me[0] && w[1] == me[1] && w[2] == me[2] && e.getKey().isOpen()) {
                waiting.remove(e.getKey());
                Map<String, Object> room = PkApi.newRoom(server.store, 0, me[1], me[2], w[0], me[0]);
                send(e.getKey(), "MATCH_USER", room, w[0], null);
                send(conn, "MATCH_USER", room, me[0], null);
                return;
            }
        }
        waiting.put(conn, me);
        timer.schedule(() -> botJoins(conn), BOT_JOIN_MS, TimeUnit.MILLISECONDS);
    }

    private void botJoins(WebSocket conn) {
        synchronized (server.store) {
            long[] me = waiting.remove(conn);
            if (me == null || !conn.isOpen()) {
                return;
            }
            long bot = PkApi.num(server.store.table("pkBots").get(0).get("userID"));
            send(conn, "MATCH_USER", PkApi.newRoom(server.store, 0, me[1], me[2], me[0], bot), me[0], null);
        }
    }

    /** The match the player is in and has not finished or left. */
    private Map<String, Object> current(long uid) {
        List<Map<String, Object>> rooms = server.store.table("pkRooms");
        for (int i = rooms.size() - 1; i >= 0; i--) {
            Map<String, Object> room = rooms.get(i);
            if (PkApi.num(room.get("isRobot")) == 0 && PkApi.ids(room.get("players")).contains(uid)
                    && !PkApi.ids(room.get("finished")).contains(uid) && room.get("quitBy") == null) {
                return room;
            }
        }
        return null;
    }

    private void play(long uid) {
        Map<String, Object> room = current(uid);
        if (room == null) {
            return;
        }
        int answered = 0;
        for (Map<String, Object> a : server.store.where("pkAnswers", "roomID", room.get("roomID"))) {
            answered += PkApi.num(a.get("userID")) == uid ? 1 : 0;
        }
        for (long p : PkApi.ids(room.get("players"))) {
            if (PkApi.isBot(server.store, p)) {
                PkApi.botAnswers(server.store, room, p, answered);
            }
        }
        for (long p : PkApi.ids(room.get("players"))) {
            send(battles.get(p), "PLAY_GAME", room, p, null);
        }
    }

    private void over(long uid) {
        Map<String, Object> room = current(uid);
        if (room == null) {
            return;
        }
        PkApi.finish(room, uid);
        for (long p : PkApi.ids(room.get("players"))) {
            if (PkApi.isBot(server.store, p)) {
                PkApi.botAnswers(server.store, room, p, PkApi.ids(room.get("questionIDs")).size());
                PkApi.finish(room, p);
            }
        }
        if (PkApi.over(room)) {
            for (long p : PkApi.ids(room.get("players"))) {
                int o = PkApi.outcome(server.store, room, p);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("isWin", o);
                result.put("addScore", o == PkApi.WIN ? PkApi.points(room) : 0);
                send(battles.get(p), "GAME_OVER", room, p, result);
            }
        }
    }

    private void quit(long uid) {
        Map<String, Object> room = current(uid);
        if (room == null) {
            return;
        }
        room.put("quitBy", uid);
        for (long p : PkApi.ids(room.get("players"))) {
            if (p != uid) {
                send(battles.get(p), "CANCEL_MATCH", room, p, null);
            }
        }
    }

    /** {"chatMessage":{"type":..,"data":{"roomID":"..", selfInfo, opponentInfo, ...extra}}} to one player (none for the stand-in). */
    private void send(WebSocket conn, String type, Map<String, Object> room, long to, Map<String, Object> extra) {
        if (conn == null || !conn.isOpen()) {
            return;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("roomID", String.valueOf(room.get("roomID")));
        List<Long> ps = PkApi.players(room, to);
        data.put("selfInfo", info(room, ps.get(0), false));
        data.put("opponentInfo", info(room, ps.get(1), true));
        if (extra != null) {
            data.putAll(extra);
        }
        Map<String, Object> chat = new LinkedHashMap<>();
        chat.put("type", type);
        chat.put("data", data);
        Map<String, Object> msg = new HashMap<>();
        msg.put("chatMessage", chat);
        conn.send(GSON.toJson(msg));
    }

    private Map<String, Object> info(Map<String, Object> room, long uid, boolean withProfile) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userID", uid);
        if (withProfile) {
            Map<String, Object> p = PkApi.person(server.store, uid);
            m.put("nickName", p.get("nickName"));
            m.put("headerUrl", p.get("headUrl"));
        }
        m.put("score", String.valueOf(PkApi.score(server.store, room, uid)));
        return m;
    }
}

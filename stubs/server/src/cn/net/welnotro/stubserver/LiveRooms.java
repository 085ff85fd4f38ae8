package cn.net.welnotro.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import org.java_websocket.WebSocket;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Live-class chat rooms over websocket: messages sent to a room reach its members.
 *
 * A connection's path ends in /live/{liveID}/{userID}: it joins room liveID as that user (an unknown user is
 * refused). What the app's live screens send and read:
 * - "Ping" (heartbeat) is answered with "pong";
 * - {liveID:..,userID:..,comment:"..."} (keys unquoted) is a comment: it is kept in the store's "liveComments"
 *   with a new commentID and sent to every member of the room as {"msgStatus":1, commentID, liveID, userID,
 *   nickName, comment};
 * - when a member joins or leaves, every member gets {"msgStatus":0, onlineCount, onlineUsers:[{userID,
 *   nickName}]};
 * - removeComment (the room manager's removal; no screen of the app removes comments) deletes a comment and sends
 *   {"msgStatus":2, commentID, comment} to the room.
 */
public class LiveRooms implements SocketServer.Part {

    private static final Gson GSON = new Gson();

    private final StubServer server;
    /** liveID -> its members: connection -> user record. */
    private final Map<String, Map<WebSocket, Map<String, Object>>> rooms = new LinkedHashMap<>();

    LiveRooms(StubServer server) {
        this.server = server;
    }

    @Override
    public void open(WebSocket conn, String path) {
        String[] parts = path.split("\\?")[0].split("/");
        Map<String, Object> user = parts.length < 2 ? null : server.store.find("users", "userID", parts[parts.length - 1]);
        if (user == null) {
            conn.close(1008, "unknown user");
            return;
        }
        String room = parts[parts.length - 2];
        synchronized (rooms) {
            rooms.computeIfAbsent(room, k -> new LinkedHashMap<>()).put(conn, user);
            conn.setAttachment(room);
            sendOnline(room);
        }
    }

    @Override
    public void message(WebSocket conn, String text) {
        if ("Ping".equals(text)) {
            conn.send("pong");
            return;
        }
        String room = conn.getAttachment();
        String comment;
        try {
            JsonElement e = JsonParser.parseString(text);
            JsonElement c = e.isJsonObject() ? e.getAsJsonObject().get("comment") : null;
            comment = c == null || c.isJsonNull() ? null : c.getAsString();
        } catch (JsonSyntaxException | IllegalStateException | UnsupportedOperationException ex) {
            comment = null;
        }
        if (room == null || comment == null || comment.trim().isEmpty()) {
            return;
        }
        synchronized (rooms) {
            Map<String, Object> user = rooms.get(room).get(conn);
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("liveID", Long.parseLong(room));
            rec.put("userID", user.get("userID"));
            rec.put("nickName", nickName(user));
            rec.put("comment", comment);
            rec.put("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            server.store.insert("liveComments", rec, "commentID");
            JsonObject out = new JsonObject();
            out.addProperty("msgStatus", 1);
            out.addProperty("commentID", ((Number) rec.get("commentID")).longValue());
            out.addProperty("liveID", Long.parseLong(room));
            out.addProperty("userID", ((Number) user.get("userID")).longValue());
            out.addProperty("nickName", nickName(user));
            out.addProperty("comment", comment);
            send(room, out.toString());
        }
    }

    @Override
    public void close(WebSocket conn) {
        String room = conn.getAttachment();
        if (room == null) {
            return;
        }
        synchronized (rooms) {
            Map<WebSocket, Map<String, Object>> members = rooms.get(room);
            if (members != null && members.remove(conn) != null) {
                sendOnline(room);
            }
        }
    }

    /** Removes a comment (as the room's manager does) and tells the room; false when there is no such comment. */
    public boolean removeComment(long commentID) {
        Map<String, Object> rec = server.store.find("liveComments", "commentID", commentID);
        if (rec == null || !server.store.remove("liveComments", rec)) {
            return false;
        }
        JsonObject out = new JsonObject();
        out.addProperty("msgStatus", 2);
        out.addProperty("commentID", commentID);
        out.addProperty("comment", String.valueOf(rec.get("comment")));
        synchronized (rooms) {
            send(String.valueOf(rec.get("liveID")), out.toString());
        }
        return true;
    }

    private void sendOnline(String room) {
        Map<WebSocket, Map<String, Object>> members = rooms.get(room);
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> u : members.values()) {
            if (users.stream().noneMatch(x -> Store.same(x.get("userID"), u.get("userID")))) {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("userID", u.get("userID"));
                v.put("nickName", nickName(u));
                users.add(v);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("msgStatus", 0);
        out.put("onlineCount", users.size());
        out.put("onlineUsers", users);
        send(room, GSON.toJson(out));
    }

    private void send(String room, String text) {
        Map<WebSocket, Map<String, Object>> members = rooms.get(room);
        if (members == null) {
            return;
        }
        for (WebSocket c : members.keySet()) {
            if (c.isOpen()) {
                c.send(text);
            }
        }
    }

    private static String nickName(Map<String, Object> user) {
        Object n = user.get("nickName");
        return n == null || n.toString().isEmpty() ? String.valueOf(user.get("loginName")) : n.toString();
    }
}

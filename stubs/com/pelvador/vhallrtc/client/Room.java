// Stand-in for the live-video SDK's WebRTC room: rooms of this process meet by the room id in the token and
// hand each other their published streams; no signalling server and no media.
package com.pelvador.vhallrtc.client;

import android.content.Context;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Room {

    public enum VHRoomStatus {
        VHRoomStatusConnecting,
        VHRoomStatusConnected,
        VHRoomStatusDisconnected,
        VHRoomStatusError
    }

    public enum VHRoomErrorStatus {
        VHRoomErrorStatusInvalidToken,
        VHRoomErrorStatusNotConnected
    }

    public interface RoomDelegate {
        void onDidConnect(Room room, JSONObject participantEvent);

        void onDidError(Room room, VHRoomErrorStatus status, String message);

        void onDidPublishStream(Room room, Stream stream);

        void onDidUnPublishStream(Room room, Stream stream);

        void onDidSubscribeStream(Room room, Stream stream);

        void onDidUnSubscribeStream(Room room, Stream stream);

        void onDidChangeStatus(Room room, VHRoomStatus status);

        void onReconnect(int reconnectSuccess, int result);

        void onDidAddStream(Room room, Stream stream);

        void onDidRemoveStream(Room room, Stream stream);

        void onDidUpdateOfStream(Stream stream, JSONObject attributeValue);
    }

    /** The connected rooms of this process by room id. */
    private static final Map<String, List<Room>> ROOMS = new HashMap<>();

    private RoomDelegate delegate;
    private String roomId;
    private Stream published;
    private final List<Stream> remoteStreams = new ArrayList<>();

    public Room(Context context) {
    }

    public void setmRoomDeleagte(RoomDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * @param token Base64 of {"webinar_id", "join_id"}
     */
    public void connectWithEncodedToken(String token) {
        JSONObject event;
        try {
            event = new JSONObject(new String(Base64.decode(token, Base64.NO_WRAP), StandardCharsets.UTF_8));
            event.getString("join_id");
            roomId = event.getString("webinar_id");
        } catch (RuntimeException | JSONException e) {
            changeStatus(VHRoomStatus.VHRoomStatusError);
            delegate.onDidError(this, VHRoomErrorStatus.VHRoomErrorStatusInvalidToken, "invalid token");
            return;
        }
        changeStatus(VHRoomStatus.VHRoomStatusConnecting);
        List<Room> peers = ROOMS.get(roomId);
        if (peers == null) {
            peers = new ArrayList<>();
            ROOMS.put(roomId, peers);
        }
        for (Room peer : peers) {
            if (peer.published != null) {
                remoteStreams.add(peer.published);
            }
        }
        peers.add(this);
        changeStatus(VHRoomStatus.VHRoomStatusConnected);
        delegate.onDidConnect(this, event);
    }

    public List<Stream> getRemoteStreams() {
        return new ArrayList<>(remoteStreams);
    }

    public void subscribe(Stream stream) {
        if (remoteStreams.contains(stream)) {
            delegate.onDidSubscribeStream(this, stream);
        }
    }

    public void publish(Stream stream) {
        if (roomId == null) {
            delegate.onDidError(this, VHRoomErrorStatus.VHRoomErrorStatusNotConnected, "not connected");
            return;
        }
        published = stream;
        delegate.onDidPublishStream(this, stream);
        for (Room peer : peers()) {
            peer.remoteStreams.add(stream);
            peer.delegate.onDidAddStream(peer, stream);
        }
    }

    public void unpublish() {
        Stream stream = published;
        if (stream == null) {
            return;
        }
        published = null;
        for (Room peer : peers()) {
            peer.remoteStreams.remove(stream);
            peer.delegate.onDidRemoveStream(peer, stream);
        }
        delegate.onDidUnPublishStream(this, stream);
    }

    public void leave() {
        if (roomId == null) {
            return;
        }
        unpublish();
        ROOMS.get(roomId).remove(this);
        if (ROOMS.get(roomId).isEmpty()) {
            ROOMS.remove(roomId);
        }
        roomId = null;
        remoteStreams.clear();
        changeStatus(VHRoomStatus.VHRoomStatusDisconnected);
    }

    public void dispose() {
        leave();
    }

    private List<Room> peers() {
        List<Room> peers = new ArrayList<>(ROOMS.get(roomId));
        peers.remove(this);
        return peers;
    }

    private void changeStatus(VHRoomStatus status) {
        delegate.onDidChangeStatus(this, status);
    }
}

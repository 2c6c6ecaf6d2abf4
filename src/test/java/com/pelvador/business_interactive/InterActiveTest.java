/*
 * Exercises InterActive under Robolectric with Events objects that record callbacks as strings and
 * streams. In the first test, two instances join the same room through join. Each sees the other's
 * published local stream through onDidSubscribeStream, and the guest sees the host's stream
 * removed once the host unpublishes. The recorded name lists pin the order of connect, publish,
 * unpublish and request results. The second test checks that init reports 20003 errors, first for
 * an empty email and then for a missing camera permission.
 */
package com.pelvador.business_interactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.client.VHRenderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterActiveTest {

    /** Writes down each room event and request answer it gets. */
    static class Events implements InterActive.RoomCallback, RequestCallback {
        final List<String> names = new ArrayList<>();
        final List<Stream> subscribed = new ArrayList<>();
        final List<Stream> removed = new ArrayList<>();

        public void onDidConnect() { names.add("connect"); }
        public void onDidError() { names.add("error"); }
        public void onDidPublishStream() { names.add("publish"); }
        public void onDidUnPublishStream() { names.add("unpublish"); }
        public void onDidSubscribeStream(Stream stream, VHRenderView view) { subscribed.add(stream); }
        public void onDidRoomStatus(Room room, Room.VHRoomStatus status) { }
        public void onDidRemoveStream(Room room, Stream stream) { removed.add(stream); }
        public void onSuccess() { names.add("ok"); }
        /**
         * Stored as "code msg", for example "20003 error param !".
         */
        public void onError(int code, String msg) { names.add(code + " " + msg); }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs init, setLocalView and enterRoom in that order. The same Events serves as room callback
     * and request callback, so init's "ok" precedes "connect" in one list.
     */
    private InterActive join(String room, String email, Events events) {
        InterActive live = new InterActive(app, events, null);
        live.init(room, "nick", email, "", events);
        live.setLocalView(new VHRenderView(app), Stream.PelvadorStreamType.PelvadorStreamTypeAudioAndVideo);
        live.enterRoom();
        return live;
    }

    @Test
    public void twoCallersSeeEachOthersCameraUntilOneLeavesTheMic() {
        // Without camera permission, init fails with 20003, as the second test shows.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Events host = new Events();
        Events guest = new Events();
        InterActive hostLive = join("room-1", "host@example.com", host);
        hostLive.publish();
        InterActive guestLive = join("room-1", "guest@example.com", guest);
        // The guest joins after the host has published, so entering the room alone subscribes it
        // to the host's stream.
        assertSame(hostLive.getLocalStream(), guest.subscribed.get(0));
        guestLive.publish();
        assertSame(guestLive.getLocalStream(), host.subscribed.get(0));

        hostLive.unpublish(host);
        assertSame(hostLive.getLocalStream(), guest.removed.get(0));
        hostLive.switchDevice(1, 0, host);
        hostLive.onDestory();
        // After init's "ok", "connect" and "publish" come the room's "unpublish" and then two "ok"
        // entries. Those two follow the unpublish and switchDevice requests, which were passed
        // host. onDestory adds nothing.
        assertEquals("[ok, connect, publish, unpublish, ok, ok]", host.names.toString());
        // The host leaving the mic reaches the guest only through removed, not names.
        assertEquals("[ok, connect, publish]", guest.names.toString());
    }

    @Test
    public void initRefusesWithoutNameAndEmailOrCamera() {
        Events events = new Events();
        InterActive live = new InterActive(app, events, null);
        // An empty email gives "20003 error param !".
        live.init("room-2", "nick", "", "", events);
        // With an email but no camera grant, init gives "20003 请检查权限". The enterRoom after that
        // adds nothing.
        live.init("room-2", "nick", "me@example.com", "", events);
        live.enterRoom();
        assertEquals("[20003 error param !, 20003 请检查权限]", events.names.toString());
    }
}

/*
 * Manages one RTC Room, one local camera stream and an EglBase shared by the local and remote
 * render views. The constructor creates the room, registers RoomListener and creates the EglBase.
 * setLocalView then builds the local stream at the current definition, enterRoom connects with a
 * token, and publish and unpublish send or withdraw the local stream. RoomListener subscribes to
 * every remote stream present on connect or added later, wraps each subscribed stream in a new
 * render view and relays events to the RoomCallback. destroy releases the room, local stream,
 * local view and EglBase in that order.
 */
package com.pelvador.business_interactive;

import android.content.Context;
import android.util.Log;

import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.client.VHRenderView;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;

/**
 * 直播房间，可发布及订阅多路流
 */
public class VHILSS {
    private static final String TAG = "VHILSS";
    /**当前房间*/
    protected Room mRoom;
    /**本地渲染视频流*/
    protected Stream mLocalStream;
    /**本地视图*/
    private VHRenderView mLocalView;
    /**环境*/
    private Context mContext;
    /**房间回调*/
    private InterActive.RoomCallback roomCallback;
    /**EGLBASE*/
    private EglBase mRootEglBase;
    /**视频清晰度
     * 0: 清晰    176*144
     * 1：高清    320*240
     * 2：超清    480*360*/
    public final static int SD = 0;
    public final static int HD = 1;
    public final static int UHD = 2;
    /**
     * Read only when initLocalStream runs, so setDefinition must come before setLocalView to take
     * effect. Any value other than 0, 1 or 2 falls back to 176x144.
     */
    private int mDefinition = SD;//默认清晰

    /**
     * 初始化
     * @param context
     * @param roomCallback
     */
    public VHILSS(Context context, InterActive.RoomCallback roomCallback){
        // Both are needed later: the context for the Room and render views, and roomCallback for
        // every relayed event.
        if (context == null || roomCallback == null) {
            throw new IllegalArgumentException("arguments should not be null");
        }
        mContext = context;
        this.roomCallback = roomCallback;
        mRoom = new Room(mContext);
        mRoom.setmRoomDeleagte(new RoomListener());
        // Created once per instance and released only in destroy. Each remote render view is
        // initialised with this same EGL context.
        mRootEglBase = EglBase.create();

    }
    public EglBase getEglBase() {
        return mRootEglBase;
    }

    /**
     * 设置清晰度
     * @param definition
     */
    public void setDefinition(int definition){
        mDefinition = definition;
    }
    //设置本地视图
    public void setLocalView(VHRenderView view, Stream.PelvadorStreamType streamType){
        // The view is stored first because initLocalStream attaches the new stream to it. It must
        // be non-null whenever the stream has video.
        mLocalView = view;
        initLocalStream(streamType);
    }

    private void initLocalStream(Stream.PelvadorStreamType type) {
        // A repeat call replaces the stream: the old one stops its stats and is disposed first, so
        // only one local stream exists at a time.
        if (mLocalStream != null) {
            mLocalStream.stopStats();
            mLocalStream.dispose();
            mLocalStream = null;
        }
        JSONObject cameraOption = new JSONObject();
        // A JSONException is only printed; the stream is still built from whatever keys were
        // already put.
        try {
            cameraOption.put("streamType", type.getValue());
            switch (mDefinition) {
                case SD:
                    cameraOption.put("VideoWidth", 176);
                    cameraOption.put("VideoHeight", 144);
                    break;
                case HD:
                    cameraOption.put("VideoWidth", 320);
                    cameraOption.put("VideoHeight", 240);
                    break;
                case UHD:
                    cameraOption.put("VideoWidth", 480);
                    cameraOption.put("VideoHeight", 360);
                    break;
                default:
                    cameraOption.put("VideoWidth", 176);
                    cameraOption.put("VideoHeight", 144);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mLocalStream = new Stream(mContext, mRootEglBase, cameraOption, null);

        // A stream without video is not attached, so the local view is left without a stream.
        if (mLocalStream.hasVideo()) {
            mLocalView.setStream(mLocalStream);
        }

    }

    public Stream getLocalStream() {
        return mLocalStream;
    }

    protected void enterRoom(String token){
        // Does nothing if mRoom is null. The connection result arrives later through
        // RoomListener.onDidConnect or onDidError.
        if(mRoom!=null){
            mRoom.connectWithEncodedToken(token);
        }
    }

    /**
     * 发布流
     * @param userName 写入流属性 name
     * @param actualName 写入流属性 actualName
     */
    public void publish(String userName,String actualName) {
        // Returns quietly before setLocalView has run. Success is reported asynchronously through
        // onDidPublishStream.
        if (mLocalStream == null || mRoom == null) {
            return;
        }
        JSONObject attributes = new JSONObject();
        try {
            attributes.put("name", userName);
            attributes.put("actualName", actualName);
            // For example, publish("42", "42") sets the attributes to name "42", actualName "42"
            // and type "publisher".
            attributes.put("type", "publisher");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mLocalStream.setAttributes(attributes);
        mRoom.publish(mLocalStream);
    }

    /**
     * 取消发布
     */
    public void unpublish() {
        // Stats stop, but the local stream itself is kept and not disposed.
        if (mLocalStream != null) {
            mLocalStream.stopStats();
        }
        if (mRoom != null) {
            mRoom.unpublish();
        }
    }

    protected void leaveRoom(){
        if(mRoom!=null){
            mRoom.leave();
        }
    }

    /**
     * The room leaves before it is disposed, and the EglBase is released last, after the stream
     * and view that use it.
     */
    protected void destroy(){
        if(mRoom!=null){
            mRoom.leave();
            mRoom.dispose();
        }
        if(mLocalStream!=null){
            mLocalStream.stopStats();
            mLocalStream.dispose();
        }
        if(mLocalView!=null){
            mLocalView.release();
        }
        mRootEglBase.release();
    }


    /**
     * RoomDeleagte回调
     */
    private class RoomListener implements Room.RoomDelegate {
        public void onDidConnect(Room room, JSONObject participantEvent) {
            Log.e(TAG, " onDidConnect " + participantEvent.toString());

            // 订阅，界面会显示远程的流
            for (Stream stream : room.getRemoteStreams()) {
                room.subscribe(stream);
            }
            // Fires once subscribe requests have been issued; each subscription result arrives
            // separately through onDidSubscribeStream.
            roomCallback.onDidConnect();
        }


        /**
         * Status and message are only logged; the RoomCallback gets no detail.
         */
        public void onDidError(Room room, Room.VHRoomErrorStatus status, String message) {
            Log.e(TAG, " onDidError " + status);
            roomCallback.onDidError();
        }

        @Override
        public void onDidPublishStream(Room room, Stream stream) {
            Log.e(TAG, " onDidPublishStream " + stream);
            roomCallback.onDidPublishStream();
        }

        @Override
        public void onDidUnPublishStream(Room room, Stream stream) {
            Log.e(TAG, " onDidUnPublishStream " + stream);
            roomCallback.onDidUnPublishStream();
        }

        @Override
        public void onDidSubscribeStream(Room room, Stream stream) {
            Log.e(TAG, " onDidSubscribeStream " + stream);
            // Each subscribed stream gets a fresh view sharing the room's EGL context. This view
            // is not tracked here, so destroy does not release it.
            VHRenderView view = new VHRenderView(mContext);
            view.init(getEglBase().getEglBaseContext(), null);
            view.setStream(stream);
            roomCallback.onDidSubscribeStream(stream, view);
        }

        @Override
        public void onDidUnSubscribeStream(Room room, Stream stream) {
            // Only logged; not relayed to the RoomCallback.
            Log.e(TAG, " onDidUnSubscribeStream " + stream);
        }

        @Override
        public void onDidChangeStatus(Room room, Room.VHRoomStatus status) {
            roomCallback.onDidRoomStatus(room, status);
        }

        /**
         * Reconnect results are ignored.
         */
        @Override
        public void onReconnect(int reconnectSuccess, int result) {
        }

        @Override
        public void onDidAddStream(Room room, Stream stream) {
            Log.e(TAG, " onDidAddStream " + stream);
            // Every added remote stream is subscribed automatically, and its view then arrives
            // through onDidSubscribeStream.
            room.subscribe(stream);
        }

        @Override
        public void onDidRemoveStream(Room room, Stream stream) {
            Log.e(TAG, " onDidRemoveStream " + stream);
            // Only the room and stream are relayed; the view made for this stream in
            // onDidSubscribeStream is not released here.
            roomCallback.onDidRemoveStream(room, stream);
        }

        @Override
        public void onDidUpdateOfStream(Stream stream, JSONObject attributeValue) {
            // Attribute updates are only logged.
            Log.e(TAG, " onDidUpdateOfStream " + stream );
        }

    }
}

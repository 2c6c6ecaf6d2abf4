/*
 * Extends the VHILSS room with webinar data and a MessageServer. The constructor builds the room
 * and the message server, and init fetches the webinar info asynchronously and stores it.
 * enterRoom, publish, unpublish and switchDevice then read the enter token, join id and webinar id
 * from that stored info. init must therefore have succeeded before publish, unpublish or
 * switchDevice is called, while enterRoom just returns if it has not. onDestory tears down the
 * room and then disconnects the message server.
 */
package com.pelvador.business_interactive;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.pelvador.business.MessageServer;
import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.InteractiveDataSource;
import com.pelvador.business.data.source.InteractiveRepository;
import com.pelvador.business.data.source.WebinarInfoRepository;
import com.pelvador.business.data.source.remote.InteractiveRemoteDataSource;
import com.pelvador.business.data.source.remote.WebinarInfoRemoteDataSource;
import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.client.VHRenderView;

/**
 * 互动房间，继承自VHILSS，主要封装了消息server
 */
public class InterActive extends VHILSS {

    /**
     * Null until init's success callback assigns it; nothing else sets it.
     */
    private WebinarInfo webinarInfo;
    private Context mContext;
    private MessageServer messageServer;
    /**
     * The parent constructor throws IllegalArgumentException if context or roomCallback is null.
     * msgCallback is handed to the message server as given.
     */
    public InterActive(Context context, RoomCallback roomCallback, MessageServer.Callback msgCallback){
        super(context,roomCallback);
        mContext = context;
        messageServer = new MessageServer();
        messageServer.setCallback(msgCallback);
    }

    /**
     * 初始化，加载web信息
     * @param id
     * @param nickName
     * @param email
     * @param webinarPwd
     * @param callback
     */
    public void init(final String id, final String nickName, final String email, final String webinarPwd, final RequestCallback callback) {
        // Stays empty for an anonymous user; the empty string is still passed to the repository.
        String userId = "";
        if (PelvadorSDK.isLogin()) {
            userId = PelvadorSDK.user.user_id;
        }

        // A logged-in user needs nothing else, but an anonymous caller must give both nickName and
        // email. Otherwise the call fails with error 20003 and no request is made.
        if (TextUtils.isEmpty(userId) && (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(email))) {
            PelvadorCallback.ErrorCallback(callback, 20003, "error param !");
            return;
        }
        // On API 23 and later the camera permission must already be granted. This only checks it,
        // reporting 20003 rather than asking for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                PelvadorCallback.ErrorCallback(callback, 20003, "请检查权限");
                return;
            }
        }
        // The request completes asynchronously, so webinarInfo is still unset when init returns;
        // callback fires only from the repository callback.
        WebinarInfoRepository repository = WebinarInfoRepository.getInstance(WebinarInfoRemoteDataSource.getInstance());
        repository.getInteractiveInfo(id, nickName, email, webinarPwd, userId, new InteractiveDataSource.InteractiveCallback() {
            @Override
            public void onSuccess(Object result) {
                // Stored before callback.onSuccess, so the caller may call enterRoom from its
                // success handler. The message server gets the same object.
                webinarInfo = (WebinarInfo) result;
                messageServer.setWebinarInfo(webinarInfo);
                callback.onSuccess();
            }

            @Override
            public void onError(int errorCode, String msg) {
                callback.onError(errorCode, msg);
            }
        });

    }

    public void enterRoom(){
        // Returns without any callback when init has not succeeded or no token came back, so
        // neither onDidConnect nor onDidError fires.
        if(webinarInfo==null||TextUtils.isEmpty(webinarInfo.enterToken)){
            return;
        }
        super.enterRoom(webinarInfo.enterToken);
    }
    public void publish() {
        // join_id fills both the name and actualName attributes. The parent returns without
        // publishing if setLocalView has not created a local stream.
        super.publish(webinarInfo.join_id, webinarInfo.join_id);
    }

    public void unpublish(final RequestCallback callback) {
        // The room unpublish runs first, whatever the server answers. callback reports only the
        // outcome of the onDownMic request, not of the room unpublish.
        super.unpublish();
        InteractiveRepository repository = InteractiveRepository.getInstance(InteractiveRemoteDataSource.getInstance());
        repository.onDownMic(webinarInfo.join_id, webinarInfo.webinar_id, webinarInfo.join_id, new RequestCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int errorCode, String msg) {
                callback.onError(errorCode, msg);
            }
        });
    }

    /**
     * Overridden only to make the inherited protected leaveRoom public.
     */
    @Override
    public void leaveRoom() {
        super.leaveRoom();
    }

    //切换摄像头
    public void switchCamera() {
        // Does nothing until setLocalView has created a local stream.
        if (mLocalStream != null) {
            mLocalStream.switchCamera();
        }
    }

    //禁视频 禁音频
    public void switchDevice(int type, int value, final RequestCallback callback) {
        // type and value are forwarded unchanged to the server. This method does not itself change
        // the local stream's audio or video.
        InteractiveRepository repository = InteractiveRepository.getInstance(InteractiveRemoteDataSource.getInstance());
        repository.onSwitchDevice(webinarInfo.join_id, webinarInfo.webinar_id, type, value, webinarInfo.join_id, new RequestCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int errorCode, String msg) {
                callback.onError(errorCode, msg);
            }
        });
    }

    public void onDestory() {
        // Leaves and disposes the room, local stream, local view and EglBase, then disconnects the
        // message server. The EglBase is not recreated afterwards.
        super.destroy();
        messageServer.disconnect();
    }

    /**
     * Receives the events RoomListener relays from the room, mostly without the room's details.
     * onDidSubscribeStream also supplies a render view already bound to the stream.
     */
    public interface RoomCallback{
        /**
         * 连接成功
         */
        void onDidConnect();

        /**
         * 连接失败
         */
        void onDidError();

        /**
         * 流发布成功
         */
        void onDidPublishStream();

        /**
         * 流取消发布成功
         */
        void onDidUnPublishStream();

        /**
         * 流订阅成功
         * @param stream
         * @param renderView
         */
        void onDidSubscribeStream(Stream stream, VHRenderView renderView);

        /**
         * 状态更新
         * @param room
         * @param status
         */
        void onDidRoomStatus(Room room, Room.VHRoomStatus status);

        /**
         * 有流移除
         * @param room
         * @param stream
         */
        void onDidRemoveStream(Room room, Stream stream);
    }

}

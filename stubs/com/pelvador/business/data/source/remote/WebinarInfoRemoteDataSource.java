// Stand-in for the live-video SDK's webinar REST calls: answers from what the caller gives, with an enter
// token that names the room and the caller; no REST server behind it.
package com.pelvador.business.data.source.remote;

import android.text.TextUtils;
import android.util.Base64;

import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.InteractiveDataSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class WebinarInfoRemoteDataSource {

    private static final WebinarInfoRemoteDataSource INSTANCE = new WebinarInfoRemoteDataSource();

    public static WebinarInfoRemoteDataSource getInstance() {
        return INSTANCE;
    }

    /** The caller joins as its user id or, unsigned, as its email. */
    public void getInteractiveInfo(String id, String nickName, String email, String webinarPwd, String userId,
                                   InteractiveDataSource.InteractiveCallback callback) {
        WebinarInfo info = new WebinarInfo();
        info.webinar_id = id;
        info.join_id = TextUtils.isEmpty(userId) ? email : userId;
        try {
            String token = new JSONObject().put("webinar_id", id).put("join_id", info.join_id).toString();
            info.enterToken = Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (JSONException e) {
            callback.onError(-1, e.getMessage());
            return;
        }
        callback.onSuccess(info);
    }
}

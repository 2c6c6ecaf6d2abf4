/*
 * A floating button that keeps the platform key, user ID, token and URL in its own fields and,
 * through its setters, in the shared data manager. On click it fills any empty token, uid and url
 * field from that store. It then does one of three things: it opens CallAroundWebViewActivity with
 * url, uid and idKey; it asks the OnBusinessEventListener to log in when url or idKey is empty;
 * or, when no listener is set, it only logs. setCustomParams and loginOut write to the same store.
 */
package com.fenmero.callaroundlib;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.fenmero.callaroundlib.common.CallAroundDataManager;
import com.fenmero.callaroundlib.ui.CallAroundWebViewActivity;
import com.fenmero.callaroundlib.utils.LogUtils;

import java.util.HashMap;

/**
 * 串门儿悬浮按钮
 */

public class CallAroundFloatButton extends AbstractDragFloatActionButton {
    /**
     * While null, clicks only log an error.
     */
    OnBusinessEventListener listener;
    private ImageView iv;
    private String url = "";
    private String token = "";
    private String uid = "";
    /**
     * Never reloaded from the store, so setPlatformKey must be called on this instance before a
     * click can open the page.
     */
    private String idKey = "";
    private Context mContext;

    public CallAroundFloatButton(Context context) {
        super(context);
        mContext = context;
    }

    public CallAroundFloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CallAroundFloatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    //set the platform code
    public void setPlatformKey(String idKey) {
        this.idKey = idKey;
        CallAroundDataManager.getInstance(mContext).setIdKey(idKey);

    }

    //login out
    public void loginOut() {
        // The emptied fields make the next click reread the store, which the manager's loginOut
        // below resets.
        token = "";
        uid = "";
        // url and idKey are kept, so a click after logging out can still open the page.
        CallAroundDataManager.getInstance(mContext).loginOut();
    }


    public void setUid(String uid) {
        this.uid = uid;
        CallAroundDataManager.getInstance(mContext).setUserID(uid);

    }


    public void setToken(String token) {
        this.token = token;
        CallAroundDataManager.getInstance(mContext).setUserToken(token);

    }

    public void setUrl(String url) {
        this.url = url;
        CallAroundDataManager.getInstance(mContext).setUrl(url);
    }

    @Override
    void setImageViewResource(Object path) {
        if (iv != null) {
            if (path instanceof String) {

            } else {
            }
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.call_around_custom_button;
    }

    public void setOnBusinessEventListener(OnBusinessEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // This fallback lets values saved earlier, or set through another button instance, still
        // be used.
        if (TextUtils.isEmpty(token)) {
            token = CallAroundDataManager.getInstance(mContext).getUserToken();
        }
        if (TextUtils.isEmpty(uid)) {
            uid = CallAroundDataManager.getInstance(mContext).getUserID();
        }
        if (TextUtils.isEmpty(url)) {
            url = CallAroundDataManager.getInstance(mContext).getUrl();

        }

        if (listener == null) {
            LogUtils.e("串门儿：请检查是否实现listener");
        } else {

            // Only url and idKey decide the branch. For example, url set but idKey empty calls
            // doCallAroundLogin and returns true, while an empty uid still opens the page.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(idKey)) {
                LogUtils.e("串门儿：请检查uid、url、userID是否赋值");
                listener.doCallAroundLogin();
            } else {

                Intent i = new Intent();


                i.putExtra("url", url);
                i.putExtra("uid", uid);
                i.putExtra("idKey", idKey);
                i.setClass(mContext, CallAroundWebViewActivity.class);
                mContext.startActivity(i);
                // Only this path reaches super.performClick, so attached click listeners run only
                // when the page opens.
                return super.performClick();
            }

        }

        return true;
    }

    @Override
    public void renderView(View view) {
        iv = (ImageView) view.findViewById(R.id.callaroundlib_float_iv);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setCustomParams(HashMap<String, String> params) {
        Gson gson = new Gson();

        // The map is stored as a JSON object string, e.g. {"a":"1"}, and replaces any earlier
        // params.
        CallAroundDataManager.getInstance(mContext).setParams(gson.toJson(params));
    }

    public interface OnBusinessEventListener {
        /**
         * 弹出登陆框
         */
        void doCallAroundLogin();
    }
}

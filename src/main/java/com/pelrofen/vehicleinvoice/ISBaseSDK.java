package com.pelrofen.vehicleinvoice;

import android.app.Application;
import android.content.Context;

import java.io.FileDescriptor;

/**
 * 识别库基类
 */
public abstract class ISBaseSDK extends AppkeySDK {
    /**
     * 初始化成功
     */
    public static final int AUTH_SUCCESS = 0;
    /**
     * 图片不可识别
     */
    public static final int ERROR_NOT_RECOGNIZABLE = -101;
    /**
     * 图片无可识别文字
     */
    public static final int ERROR_NO_TEXT = -102;
    /**
     * 其他错误
     */
    public static final int ERROR_OTHER = -104;
    /**
     * 不支持此类卡片
     */
    public static final int ERROR_UNSUPPORT_CARD = -103;

    private static final String TAG = "ISBaseSDK";
    /**
     * flag if has init successfully
     */
    private static boolean sHasInit = false;
    // result of the last init
    private static int mInitResult = AUTH_SUCCESS;
    // SharePreference name
    private final String PREFERENCE_NAME = "ISBaseSDK";
    // SharePreference key
    private final String KEY_DEVICEID = "DEVICEID";
    private final String KEY_AUTHINFO = "AUTHINFO";

    /**
     * 初始化识别SDK
     *
     * @param context
     * @param type    卡片类型
     * @param appKey  key
     * @return 0 表示成功，appKey 为空时返回 102
     */
    public int initRecognizer(Application context, int type, String appKey) {
        // sHasInit is static. After any instance initialises successfully, later calls skip init
        // and return 0 whatever type or appKey they pass.
        if (!sHasInit) {
            // A null key returns 102 without calling init and leaves mInitResult unchanged. An
            // empty key is passed on.
            if (appKey == null) {
                return 102;
            }
            // Only a result of 0 sets the flag. A failure is stored in mInitResult, but the next
            // call tries init again.
            mInitResult = super.initIDCardScan(context, type, appKey);
            if (mInitResult == 0) {
                sHasInit = true;// first init
            }
        }
        return mInitResult;
    }

    /**
     * 释放识别SDK
     */
    public void releaseRecognizer() {
        release();
        // Clearing the flag makes the next initRecognizer run init again.
        sHasInit = false;
    }

    /**
     * 根据文件描述符来初始化识别库
     *
     * @param context 上下文
     * @param fd      需要初始化的文件描述
     * @param offset  偏移量
     * @param length  长度
     * @param appKey  key
     */
    abstract int initByFD(Context context, FileDescriptor fd, long offset, long length, String appKey);

    /**
     * 释放识别库
     */
    abstract void release();
}

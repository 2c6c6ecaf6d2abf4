/*
 * Process-wide store for the library's session values, kept in one private SharedPreferences file.
 * Each setter encrypts its value with AESUtils before writing, and getValue decrypts on the way
 * out, so every stored string is ciphertext. CallAroundFloatButton writes through it and reads
 * back the token, user ID and URL; UploadDataService reads the user ID.
 */
package com.fenmero.callaroundlib.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmero.callaroundlib.utils.AESUtils;
import com.fenmero.callaroundlib.utils.SecurityUtil;

/**
 * 串门儿本地保存数据，请勿改动此类
 */
public class CallAroundDataManager {
    private static final String KEY_HAS_EVALUTED = SecurityUtil.MD5("KEY_HAS_EVALUTED");// API1：是否评过价
    /**
     * The file name and most keys are MD5 digests of these labels; changing a label changes the
     * digest, so data saved under the old one is no longer read.
     */
    private static final String SHARED_NAME = SecurityUtil.MD5("CALL_AROUND_DATA_MANAGER4"); // 本地保存的SP文件名
    private static final String KEY_USER_ID = SecurityUtil.MD5("KEY_USER_ID");// API1：用户工号
    private static final String KEY_USER_TOKEN = SecurityUtil.MD5("KEY_USER_TOKEN");// API1：用户TOKEN令牌
    private static final String KEY_ID_KEY = SecurityUtil.MD5("KEY_ID_KEY");// idKey
    private static final String KEY_URL = SecurityUtil.MD5("KEY_URL");// url
    private static final String KEY_PARAMS = SecurityUtil.MD5("KEY_PARAMS");// 客户自定义参数的key
    private static final String KEY_WECHAT_APPID = "KEY_WECHAT_APPID";// 微信小程序appId
    private static final String KEY_WECHAT_PROGRAM = "KEY_WECHAT_PROGRAM";// 微信小程序id链接
    /**
     * Used by every encrypt and decrypt call here, so it must stay the same for stored values to
     * decrypt.
     */
    private String password = "<AES_PASSWORD>";// AES加密密钥
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile CallAroundDataManager instance;
    private SharedPreferences sp;

    private CallAroundDataManager(Context mContext) {
        sp = mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 获取本地数据保存类实例
     */
    public static CallAroundDataManager getInstance(Context mContext) {
        // Only the first caller's context opens the preferences; contexts passed later are
        // ignored.
        if (instance == null) {
            synchronized (CallAroundDataManager.class) {
                if (instance == null) {
                    instance = new CallAroundDataManager(mContext);
                }
            }
        }

        return instance;
    }



    /**
     * 清楚所有数据，第一次打开某些数据上传接口才更新。勿动此方法。
     */
    public boolean cleanData() {
        // commit writes synchronously and reports success; every key is removed, including idKey,
        // url and the evaluated flag.
        return sp.edit().clear().commit();
    }

    /**
     * 设置工号
     */
    public void setUserID(String code) {
        // apply saves in the background but updates the in-memory copy first, so an immediate get
        // sees the new value.
        sp.edit().putString(KEY_USER_ID, AESUtils.encrypt(password, code)).apply();
    }

    /**
     * 获取工号，为空将返回“”。
     */
    public String getUserID() {
        return getValue(KEY_USER_ID);
    }

    /**
     * 设置Token
     */
    public void setUserToken(String token) {
        sp.edit().putString(KEY_USER_TOKEN, AESUtils.encrypt(password, token)).apply();
    }

    /**
     * 获取Token，为空将返回“”。
     */
    public String getUserToken() {
        return getValue(KEY_USER_TOKEN);
    }
    /**
     * 获取指定name的SP值，为空将返回“”。
     */
    public String getValue(String key) {
        // Absent keys return "" without calling decrypt.
        return sp.contains(key) ? AESUtils.decrypt(password, sp.getString(key, "")) : "";
    }

    /**
     * API1：设置已经评过价
     */
    public CallAroundDataManager setHasEvaluted() {
        sp.edit().putString(KEY_HAS_EVALUTED, AESUtils.encrypt(password, "1")).apply();
        // Returns the singleton so calls can be chained.
        return instance;
    }

    /**
     * API1：获取是否评过价
     */
    public String getHasEvaluted() {
        return getValue(KEY_HAS_EVALUTED);
    }

    /**
     * 设置idKey
     */
    public void setIdKey(String idKey) {
        sp.edit().putString(KEY_ID_KEY, AESUtils.encrypt(password, idKey)).apply();
    }

    /**
     * 获取idKey，为空将返回“”。
     */
    public String getIdKey() {
        return getValue(KEY_ID_KEY);
    }

    /**
     * 设置url
     */
    public void setUrl(String url) {
        sp.edit().putString(KEY_URL, AESUtils.encrypt(password, url)).apply();
    }

    /**
     * 获取Url，为空将返回“”。
     */
    public String getUrl() {
        return getValue(KEY_URL);
    }

    /**
     * 设置客户自定义参数
     *
     * @param params 客户自定义参数
     */
    public void setParams(String params) {
        sp.edit().putString(KEY_PARAMS, AESUtils.encrypt(password, params)).apply();
    }

    /**
     * 获取设置客户自定义参数，这里返回的都是上个调用登陆接口的时候传输的参数。
     */
    public String getParams() {
        return getValue(KEY_PARAMS);
    }

    /**
     * 登出
     */
    public void loginOut() {
        // The user ID is overwritten with an encrypted empty string rather than removed, while the
        // token and params are removed; idKey, url and the evaluated flag remain.
        setUserID("");
        sp.edit().remove(KEY_USER_TOKEN).apply();
        sp.edit().remove(KEY_PARAMS).apply();
    }
}

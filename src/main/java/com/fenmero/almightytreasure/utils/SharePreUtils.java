/*
 * Wraps SharedPreferencesUtil with fixed keys for login state, saved credentials, the user profile
 * JSON and the token, with each getter paired with a setter on the same key. When a key is unset,
 * save_password reads true, is_login reads false, strings read empty and the password length reads
 * 0.
 */
package com.fenmero.almightytreasure.utils;

import android.content.Context;

public class SharePreUtils {

    public static boolean getIsSavePassword(Context context) {
        // Defaults to true, so a fresh install treats saving the password as on.
        return SharedPreferencesUtil.getSharedPreferences(context).getBoolean("save_password", true);
    }

    public static void setIsSavePassword(Context context, boolean isSavePassword) {
        SharedPreferencesUtil.setValue(context, "save_password", isSavePassword);
    }

    public static boolean getIsLogin(Context context){
        return SharedPreferencesUtil.getSharedPreferences(context).getBoolean("is_login",false);
    }

    public static void setLoginStatus(Context context, boolean status){
        SharedPreferencesUtil.setValue(context,"is_login",status);
    }

    public static String getUserInfo(Context context){
        // Holds the login response as JSON, which UIWebView parses into LoginBean, so the stored
        // text must keep that shape.
        return SharedPreferencesUtil.getSharedPreferences(context).getString("user_info","");
    }

    public static void setUserInfo(Context context,String userInfo){
        SharedPreferencesUtil.setValue(context,"user_info",userInfo);
    }

    public static void removeUserInfo(Context context){
        SharedPreferencesUtil.removeValue(context,"user_info");
    }

    public static String getAccountPw(Context context){
        return SharedPreferencesUtil.getSharedPreferences(context).getString("user_password","");
    }

    public static void setAccountPw(Context context,String userpw){
        SharedPreferencesUtil.setValue(context,"user_password",userpw);
    }

    public static int getAccountPwLength(Context context) {
        // The key is spelled pwd_lenght, and renaming it would lose lengths already stored under
        // that key.
        return SharedPreferencesUtil.getSharedPreferences(context).getInt("pwd_lenght", 0);
    }

    public static void setAccountPwLength(Context context, int length) {
        SharedPreferencesUtil.setValue(context, "pwd_lenght", length);
    }

    public static String getToken(Context context){
        // Read through getStringValue rather than the preferences directly, so its default comes
        // from that helper.
        return SharedPreferencesUtil.getStringValue(context,"code_token");
    }

    public static void setToken(Context context,String token){
        SharedPreferencesUtil.setValue(context,"code_token",token);
    }

}

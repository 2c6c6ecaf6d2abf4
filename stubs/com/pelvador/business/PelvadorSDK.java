// Stand-in for the live-video SDK's entry point and its sign-in state: nobody is signed in unless a user is set.
package com.pelvador.business;

import android.text.TextUtils;

public class PelvadorSDK {

    public static class UserInfo {
        public String user_id;
    }

    public static UserInfo user;

    public static boolean isLogin() {
        return user != null && !TextUtils.isEmpty(user.user_id);
    }
}

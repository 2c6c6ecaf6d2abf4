package com.fenmero.almightytreasure.singleinstance;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenmero.almightytreasure.base.FenmeroApplication;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.utils.SharePreUtils;

/**
 * The signed-in session. The login answer is stored as JSON in the preferences ("user_info"); the
 * bean is parsed from it and kept until that JSON changes (a new login) or clear() is called.
 */
public class UserInfo {
    private static final UserInfo INSTANCE = new UserInfo();
    private String loginJson;
    private LoginBean loginBean;

    private UserInfo() {
    }

    public static UserInfo getInstance() {
        return INSTANCE;
    }

    public synchronized LoginBean getLoginBean() {
        String json = SharePreUtils.getUserInfo(FenmeroApplication.getContext());
        if (!json.equals(loginJson)) {
            loginJson = json;
            loginBean = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, LoginBean.class);
        }
        return loginBean;
    }

    /**
     * Drops the kept bean; the next getLoginBean() reads it again from the preferences.
     */
    public synchronized void clear() {
        loginJson = null;
        loginBean = null;
    }
}

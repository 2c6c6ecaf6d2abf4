package com.fenmero.almightytreasure.utils;

import android.content.Context;

import com.baifendian.mobile.BfdAgent;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.singleinstance.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for the Baifendian analytics agent.
 */
public class BFDAgentUtils {

    /**
     * A new map with the signed-in agent's code and branch; callers add the event's own fields.
     */
    public static Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        LoginBean loginBean = UserInfo.getInstance().getLoginBean();
        if (loginBean != null && loginBean.getAgentInfo() != null) {
            map.put("userCode", loginBean.getAgentInfo().getUsercode());
            map.put("manageCom", loginBean.getAgentInfo().getManagecom());
        }
        return map;
    }

    /**
     * Tells the agent who has just signed in.
     */
    public static void onMAddUser(Context context) {
        LoginBean loginBean = UserInfo.getInstance().getLoginBean();
        if (loginBean != null && loginBean.getAgentInfo() != null) {
            BfdAgent.onAddUser(context, loginBean.getAgentInfo().getUsercode(), getMap());
        }
    }
}

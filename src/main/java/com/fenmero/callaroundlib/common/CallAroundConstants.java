/*
 * Constant strings for the library: an API base address, an evaluate path, two login broadcast
 * names, and JavaScript calls to run in the web page.
 */
package com.fenmero.callaroundlib.common;

/**
 * 串门儿常量
 */
public interface CallAroundConstants {
    String API_URL = "http://10.63.194.144:9004/app/"; // API1：获取新版本数据

    String EVALUATE = "app/evaluate";// API1：提交评价星级
    String KEY_CALL_AROUND_DO_LOGIN = "key_call_around_do_login";// API1：登录监听广播名
    String KEY_CALL_AROUND_DO_LOGIN_FINISH = "key_call_around_do_login_finish";// 登录监听广播名
    String GET_PLATFORM_ID = "javascript:getPlatformID()"; // API2: 调用H5获取Uid的方法
    String SET_APPS = "javascript:sendDataToHtml('%s')"; // API3: 返回点击过的App集合到Html
    String SET_USER_INFO = "javascript:info('%s')";// API4：返回用户登录信息到web
    /**
     * Five %s placeholders, so formatting needs five arguments.
     */
    String SET_CALLBACK_H5 = "javascript:callBackH5('%s','%s','%s','%s','%s')";// 新的方法后的回调
}

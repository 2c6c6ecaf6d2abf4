/*
 * Declares the three roles of a model-view-presenter screen. The model posts evaluations and
 * checks installed packages, and reports results through a string listener. The view takes click
 * data, script to run and a finish request. The presenter links the two.
 */
package com.fenmero.callaroundlib.ui.contract;

import android.content.Context;

import com.fenmero.callaroundlib.httpurlconnectionutil.callback.HttpCallbackStringListener;
import com.fenmero.callaroundlib.ui.bean.BannerBean;
import com.fenmero.callaroundlib.ui.bean.ProductOpenAppBean;

import java.util.HashMap;

public interface MainContract {
    interface Model {
        //发送评价
        void doSendEvaluate(Context mContext, HashMap<String, String> keys, String url, HttpCallbackStringListener httpCallbackStringListener);
        //查看应用
        void doCheckApps(Context mContext, String json, HttpCallbackStringListener httpCallbackStringListener);
    }

    interface View {
        /**
         * openOrDownload carries a code such as "openApp" or "downloadApp", which are the literals
         * the presenter passes.
         */
        void setClickData(boolean isIcon, String index, String openOrDownload);

        void runJs(String js);

        void doFinish();
    }

    interface Presenter {
        //发送评价
        void doEvaluate(HashMap<String, String> keys, String url);
        //跳转应用
        void doCheckProductApp(ProductOpenAppBean productOpenAppBean);

        void doCheckApps(String json, boolean moduleIsService);

        String makeParamUrls(BannerBean item, String userId,String customParams);
    }
}

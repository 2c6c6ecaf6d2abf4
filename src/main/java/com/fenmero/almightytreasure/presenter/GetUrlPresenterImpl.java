/*
 * Presenter that asks the server for a web address built from the logged-in agent's profile and
 * opens it in WebViewActivity. The token and agent fields are read from the UserInfo singleton
 * when getUrl runs, so a login bean with agent info must be stored first. On success it starts the
 * activity itself from the saved Context.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;
import android.os.Bundle;

import com.fenmero.almightytreasure.contract.GetUrlContract;
import com.fenmero.almightytreasure.model.bean.UserBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;

import io.reactivex.subjects.PublishSubject;

public class GetUrlPresenterImpl implements GetUrlContract.Presenter {
    private Context mContext;
    private GetUrlContract.View mView;

    public GetUrlPresenterImpl(Context mContext, GetUrlContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void getUrl(PublishSubject<ActivityLifeCycleEvent> lifecycle) {
        ProgressSubscriber<String> apiSubscriber = new ProgressSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String result) {
                // The result string goes into the Bundle under "web_url", next to a fixed
                // "app_name" text.
                Bundle bundle = new Bundle();
                bundle.putString("web_url", result);
                bundle.putString("app_name", "佣金宝");
                InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showNormalLongToast(message);
            }
        };
        // isSex() is sent as "1" when true and "0" when false. The last two arguments are fixed
        // strings passed as they stand.
        UserBean userBean = UserInfo.getInstance().getLoginBean().getAgentInfo();
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().getUrl(UserInfo.getInstance().getLoginBean().getToken(),
                userBean.getUsercode(),userBean.getMobile(),userBean.getUsername(),
                userBean.isSex()?"1":"0",userBean.getIdno(),
                "","2"),
                apiSubscriber,"/usermanagement/fundUserValidation",ActivityLifeCycleEvent.DESTROY,lifecycle,false,false);
    }
}

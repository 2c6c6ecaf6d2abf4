/*
 * Fetches a token bean and hands it to the view. It reads the login token from the UserInfo
 * singleton and passes it, with a subscriber, to TXBTokenModelImpl, which makes the request. A
 * result goes to view.getToken and a failure is shown as a toast.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.TXBTokenContract;
import com.fenmero.almightytreasure.model.bean.TXBTokenBean;
import com.fenmero.almightytreasure.model.impl.TXBTokenModelImpl;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.ProgressSubscriber;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.ToastUtils;

import io.reactivex.subjects.PublishSubject;

public class TXBTokenPresenterImpl
        implements TXBTokenContract.Presenter{

    private Context mContext;

    private TXBTokenContract.View view;

    private TXBTokenContract.Model model;

    public TXBTokenPresenterImpl(Context context, TXBTokenContract.View view){
        this.mContext = context;
        this.view = view;
        model = new TXBTokenModelImpl();
    }

    @Override
    public void getTXBToken( PublishSubject<ActivityLifeCycleEvent> activityLifeCycleEventPublishSubject) {
        // setShow is not called, so this subscriber keeps its default display setting, unlike the
        // silent subscribers in the other presenters.
        ProgressSubscriber<TXBTokenBean> subscriber = new ProgressSubscriber<TXBTokenBean>(mContext) {
            @Override
            protected void _onNext(TXBTokenBean tXBTokenBean) {
                view.getToken(tXBTokenBean);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showNormalShortToast(message);
            }
        };

        // A logged-in user is required: if getLoginBean() returns null, this line throws before
        // any request is made.
        model.getTXBToken( UserInfo.getInstance().getLoginBean().getToken(),subscriber,activityLifeCycleEventPublishSubject);
    }
}

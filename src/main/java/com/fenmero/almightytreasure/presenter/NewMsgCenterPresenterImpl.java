/*
 * Presenter for the message centre. It fetches paged messages and the log-message list, marks a
 * message read, deletes messages, clears all unread marks and loads code-table entries. Each
 * method builds a ProgressSubscriber with _onNext/_onError callbacks and turns off its show flag.
 * It then gets an Observable from Api.getRestApi() and passes both to HttpUtils.toSubscribe, with
 * the DESTROY event and the caller's lifecycle subject. deleteNewMsgCenter, getLogMsgCenter and
 * clearUnReadMeg read the token from the UserInfo singleton rather than from a parameter, so a
 * login bean must already be stored there before they run.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.NewMsgCenterContract;
import com.fenmero.almightytreasure.model.bean.BaseResult;
import com.fenmero.almightytreasure.model.bean.HotAction;
import com.fenmero.almightytreasure.model.bean.LogMessageBean;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.model.bean.NewMsgCenter;
import com.fenmero.almightytreasure.model.bean.Result;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class NewMsgCenterPresenterImpl implements NewMsgCenterContract.NewMsgCenterPresenter {

    private Context mContext;
    private NewMsgCenterContract.View mView;

    public NewMsgCenterPresenterImpl(Context context,NewMsgCenterContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void getNewMsgCenter(String token, String msgType, int num, int size, String sub, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        // showData receives the result list and the total count. A null response or a null result
        // list returns early and leaves the view unchanged.
        ProgressSubscriber<NewMsgCenter> observer = new ProgressSubscriber<NewMsgCenter>(mContext) {
            @Override
            protected void _onNext(NewMsgCenter msgCenter) {
                if(msgCenter==null || msgCenter.getResult()==null)
                {
                    return ;
                }
                mView.showData(msgCenter.getResult(),msgCenter.getCount());
            }

            @Override
            protected void _onError(String msg) {
                // After the error text is reported, showData(null, 0) is sent, so even on failure
                // the view gets an explicit empty page with count 0.
                mView.netError(msg);
                mView.showData(null,0);
            }
        };
        observer.setShow(false);
        Observable<BaseResult<NewMsgCenter>> observable = Api.getRestApi().getNewMsgCenter( token,  msgType,  num,  size,  sub);
        HttpUtils.getInstance().toSubscribe(observable, observer, "/logmessage/logmessage", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);

    }

    @Override
    public void readNewMsgCenter(String token, String msgType, String msgId, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        // Both callbacks are empty, so marking a message read gives the view no feedback on
        // success or on failure.
        ProgressSubscriber<Result> observer = new ProgressSubscriber<Result>(mContext) {
            @Override
            protected void _onNext(Result result ) {

            }

            @Override
            protected void _onError(String msg) {

            }
        };
        observer.setShow(false);
        Observable<BaseResult<Result>> observable = Api.getRestApi().readNewMsgCenter( token,  msgType,  msgId);
        HttpUtils.getInstance().toSubscribe(observable, observer, "/logmessage/logmessage", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);

    }

    @Override
    public void deleteNewMsgCenter(String msgList, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        ProgressSubscriber<Result> observer = new ProgressSubscriber<Result>(mContext) {
            @Override
            protected void _onNext(Result result) {
                // Both outcomes are shown as a long toast. Success shows the message carried in
                // the returned Result; failure shows the error text.
                ToastUtils.showNormalLongToast(result.getMessage());
            }

            @Override
            protected void _onError(String msg) {
                ToastUtils.showNormalLongToast(msg);
            }
        };
        observer.setShow(false);
        // The token comes from the stored login bean, not from a parameter. getLoginBean() must
        // return non-null here, or the next line throws NullPointerException.
        LoginBean mLoginBean = UserInfo.getInstance().getLoginBean();
        Observable<BaseResult<Result>> observable = Api.getRestApi().deleteNewMsgCenter(mLoginBean.getToken(),msgList);
        HttpUtils.getInstance().toSubscribe(observable, observer, "/logmessage/deletemsg", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);

    }

    /**
     * Loads code-table entries for codeType and passes the whole list, with count 0, to the same
     * showData used for messages. Errors are ignored.
     */
    public void getIdCodes(String codeType, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        ProgressSubscriber<List<HotAction>> observer = new ProgressSubscriber<List<HotAction>>(mContext) {
            @Override
            protected void _onNext(List<HotAction> result) {
                mView.showData(result,0);
            }

            @Override
            protected void _onError(String msg) {

            }
        };
        observer.setShow(false);
        Observable<BaseResult<List<HotAction>>> observable = Api.getRestApi().getIdCodes(codeType);
        HttpUtils.getInstance().toSubscribe(observable, observer, "/logmessage/deletemsg", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);

    }

    /**
     * Pages the log-message list. num and size are forwarded unchanged, and the whole
     * LogMessageBean goes to showLogMessage without a null check.
     */
    public void getLogMsgCenter(int num, int size, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        ProgressSubscriber<LogMessageBean> observer = new ProgressSubscriber<LogMessageBean>(mContext) {
            @Override
            protected void _onNext(LogMessageBean logMessageBean) {
                mView.showLogMessage(logMessageBean);
            }

            @Override
            protected void _onError(String msg) {
                mView.netError(msg);
            }
        };
        observer.setShow(false);
        Observable<BaseResult<LogMessageBean>> observable = Api.getRestApi().getLogmessage(UserInfo.getInstance().getLoginBean().getToken(),num,size);
        HttpUtils.getInstance().toSubscribe(observable, observer, "/logmessage/logmessageRefresh", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }

    /**
     * Clears every unread mark for the logged-in user. On success a fixed long toast is shown
     * first, and then the view is notified through showNewreadMeg. Errors go to netError with the
     * message.
     */
    public void clearUnReadMeg(PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        ProgressSubscriber<Result> observer = new ProgressSubscriber<Result>(mContext) {
            @Override
            protected void _onNext(Result result) {
                ToastUtils.showNormalLongToast("成功清除未读标记");
                mView.showNewreadMeg();
            }

            @Override
            protected void _onError(String msg) {
                mView.netError(msg);
            }
        };
        observer.setShow(false);
        Observable<BaseResult<Result>> observable = Api.getRestApi().clearunreadMeg(UserInfo.getInstance().getLoginBean().getToken());
        HttpUtils.getInstance().toSubscribe(observable, observer, "/logmessage/clearUnReadMsg", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }

}

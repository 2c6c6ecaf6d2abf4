/*
 * Presenter that loads two paged lists for a voucher screen: the user's own cards, and the
 * customers tied to one card. Each method builds a ProgressSubscriber. Its callbacks forward a
 * non-null result to the view or report a network error. The method then passes the Observable
 * from Api.getRestApi() to HttpUtils.toSubscribe, together with the DESTROY event and the screen's
 * lifecycle subject. Both requests share the Context and View given to the constructor.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.MyVoucherContract;
import com.fenmero.almightytreasure.model.bean.BaseResult;
import com.fenmero.almightytreasure.model.bean.MyVoucher;
import com.fenmero.almightytreasure.model.bean.ReceiveCustomer;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class MyVoucherPresenterImpl implements MyVoucherContract.MyVoucherPresenter {

    /**
     * Passed to every ProgressSubscriber built here and held for the presenter's whole life.
     */
    private Context mContext;
    private MyVoucherContract.View mView;

    public MyVoucherPresenterImpl(Context mcontext, MyVoucherContract.View mView) {
        mContext = mcontext;
        this.mView = mView;
    }

    @Override
    public void queryMyVoucher(String token, int pageNum, int pageSize, PublishSubject<ActivityLifeCycleEvent> mLifeSubject) {
        // Results arrive through _onNext. A null body is dropped without notice, so in that case
        // the view gets neither showSuccess nor netError.
        ProgressSubscriber<MyVoucher> observer = new ProgressSubscriber<MyVoucher>(mContext){
            @Override
            protected void _onNext(MyVoucher list) {
                if (list != null){
                    mView.showSuccess(list);
                }
            }

            @Override
            protected void _onError(String message) {
                // The server's message is discarded; the view only learns that the request failed.
                mView.netError();
            }
        };
        observer.setShow(false);
        Observable<BaseResult<MyVoucher>> observable = Api.getRestApi().QueryMyVoucher(token, pageNum, pageSize);
        HttpUtils.getInstance().toSubscribe(observable, observer, "/resource/queryMyCards", ActivityLifeCycleEvent.DESTROY, mLifeSubject, false, false);
    }

    @Override
    public void queryReceiveCustomer(String token, int pageNum, int pageSize, String cardNo, String tag, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        // Same flow as queryMyVoucher, but the card number and tag narrow the customer list, and
        // success goes to querySuccess instead of showSuccess.
        ProgressSubscriber<ReceiveCustomer> observer = new ProgressSubscriber<ReceiveCustomer>(mContext){
            @Override
            protected void _onNext(ReceiveCustomer list) {
                if (list != null){
                    mView.querySuccess(list);
                }
            }

            @Override
            protected void _onError(String message) {
                mView.netError();
            }
        };
        observer.setShow(false);
        Observable<BaseResult<ReceiveCustomer>> observable = Api.getRestApi().QueryReceiveCustomer(token, pageNum, pageSize, cardNo, tag);
        HttpUtils.getInstance().toSubscribe(observable, observer, "/resource/selectCardActivation", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }

}

/*
 * Base RxJava Observer that pairs a request with a NetLoadingDialog. The dialog is built in the
 * constructor and shown by HttpUtils when subscription starts, if isShow is true. It is dismissed
 * on completion or error. Errors become a message: no network, the BaseResult of an ApiException,
 * or a general failure. That message goes to the subclass's _onError, while values pass straight
 * to _onNext.
 */
package com.fenmero.almightytreasure.net;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.fenmero.almightytreasure.model.bean.BaseResult;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.widget.NetLoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ProgressSubscriber<T> implements Observer<T> {

    private NetLoadingDialog.Builder mDialogBuilder;
    private NetLoadingDialog mDialogHandler;
    private Context mContext;
    /**
     * Defaults to true, so the dialog appears unless setShow(false) is called before subscribing.
     */
    private boolean isShow = true;
    private Disposable mDisposable;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public ProgressSubscriber(Context context) {
        mContext = context;
        initDialogBuilder();
    }

    public ProgressSubscriber(Context context, String dialogContent) {
        mContext = context;
        initDialogBuilder(dialogContent);
    }

    private void initDialogBuilder() {
        if (mDialogBuilder == null) {
            mDialogBuilder = new NetLoadingDialog.Builder(mContext);
            mDialogBuilder.setDialogContent("正在联网中...");
            mDialogHandler = mDialogBuilder.create();
        }

    }

    private void initDialogBuilder(String content) {
        if (mDialogBuilder == null) {
            mDialogBuilder = new NetLoadingDialog.Builder(mContext);
            mDialogBuilder.setDialogContent(content);
            mDialogHandler = mDialogBuilder.create();
        }

    }

    /**
     * RxJava calls onSubscribe before any terminal event, so mDisposable is already set here.
     * Disposing it after completion releases the upstream.
     */
    @Override
    public void onComplete() {

        if (!mDisposable.isDisposed()) {
            Logger.d("取消订阅者");
            mDisposable.dispose();
        }
        dismissProgressDialog();
    }

    /**
     * 显示进度条
     */
    public void showProgressDialog() {
        if (mDialogBuilder != null) {
            mDialogHandler.show();
        } else {
            initDialogBuilder();
            mDialogHandler.show();
        }


    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    /**
     * 隐藏进度条
     */
    public void dismissProgressDialog() {
        // mDialogHandler is cleared after dismissing, so later calls to this method do nothing.
        if (mDialogHandler != null) {
            mDialogHandler.dismiss();
            mDialogHandler = null;

        }


    }

    @Override
    public void onError(Throwable e) {
        // The network check runs first, so when offline even an ApiException is reported only with
        // the no-network text.
        if (!HttpUtils.checkNetworkState()) {
            _onError("网络不可用");
        } else {
            e.printStackTrace();
            if (e instanceof ApiException) {
                _onError(((ApiException) e).baseResult);
            } else {
                _onError("请求失败，请稍后再试...");
            }
        }

        dismissProgressDialog();
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
        Logger.d("订阅者的状态：d" + d.isDisposed());
    }

    /**
     * 需要子类实现的方法
     *
     * @param errMessage
     */
    protected abstract void _onError(String errMessage);

    /**
     * Default handling for an ApiException shows the server message as a short toast; subclasses
     * may override it.
     */
    protected void _onError(BaseResult baseResult) {

        ToastUtils.showNormalShortToast(baseResult.getMessage());
    }

    protected abstract void _onNext(T t);
}

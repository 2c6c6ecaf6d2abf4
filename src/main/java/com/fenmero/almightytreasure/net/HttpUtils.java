/*
 * Singleton helper that connects a Retrofit Observable to a ProgressSubscriber. It applies
 * RxHelper.handleResult for the given lifecycle event and shows the subscriber's loading dialog
 * when the stream is subscribed. It then routes the stream through RetrofitCache.load before
 * subscribing the subscriber. checkNetworkState reports connectivity; ProgressSubscriber.onError
 * uses it to choose its error message.
 */
package com.fenmero.almightytreasure.net;

import android.content.Context;
import android.net.ConnectivityManager;

import com.orhanobut.logger.Logger;
import com.fenmero.almightytreasure.model.bean.BaseResult;
import com.fenmero.almightytreasure.utils.UIUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * retrofit封装类 在此可以进行数据的缓存等操作
 */

public class HttpUtils {
    private HttpUtils() {

    }

    public static HttpUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * The dialog hook is attached after compose, so it runs only if RetrofitCache.load actually
     * subscribes to this observable. cacheKey, isSave and forceRefresh go to RetrofitCache.load
     * unchanged, and that call decides whether the network request runs.
     */
    public void toSubscribe(Observable ob, final ProgressSubscriber subscriber, String cacheKey
            , final ActivityLifeCycleEvent event
            , final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject
            , boolean isSave
            , boolean forceRefresh) {

        ObservableTransformer<BaseResult<Object>, Object> result = RxHelper.handleResult(event, lifecycleSubject);

        Observable observable = ob.compose(result).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

                Logger.d("启动等待条");
                if (subscriber.isShow()) {
                    subscriber.showProgressDialog();
                }
            }
        });
        RetrofitCache.load(cacheKey, observable, isSave, forceRefresh)
                .subscribeWith(subscriber);

    }


    /**
     * Returns false when there is no active network; otherwise isAvailable on the active network
     * decides the result.
     */
    public static boolean checkNetworkState() {
        boolean hasNet = false;
        ConnectivityManager manager = (ConnectivityManager) UIUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager.getActiveNetworkInfo() != null) {
            hasNet = manager.getActiveNetworkInfo().isAvailable();
        }
        return hasNet;
    }



    /**
     * The JVM creates INSTANCE only when getInstance first touches this holder class, and creates
     * it once.
     */
    private static class SingletonHolder {

        private static final HttpUtils INSTANCE = new HttpUtils();
    }
}

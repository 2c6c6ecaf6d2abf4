package com.fenmero.almightytreasure.net;

import com.fenmero.almightytreasure.model.bean.BaseResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * Unwraps the server's envelope: code "200" passes data on, any other code fails with an
 * ApiException that carries the whole reply. The request runs on the io scheduler, its result
 * arrives on the main thread, and it ends when the lifecycle subject sends the given event.
 */
public class RxHelper {

    public static final String SUCCESS_CODE = "200";

    public static <T> ObservableTransformer<BaseResult<T>, T> handleResult(final ActivityLifeCycleEvent event
            , final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        return new ObservableTransformer<BaseResult<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseResult<T>> upstream) {
                return upstream.flatMap(new Function<BaseResult<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseResult<T> result) {
                        if (!SUCCESS_CODE.equals(result.getCode())) {
                            return Observable.error(new ApiException(result));
                        }
                        // RxJava 2 takes no null item: a success without data completes empty.
                        return result.getData() == null ? Observable.<T>empty() : Observable.just(result.getData());
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .takeUntil(lifecycleEnd(event, lifecycleSubject));
            }
        };
    }

    /** The lifecycle subject's given event, for a request to end with (takeUntil). */
    public static Observable<ActivityLifeCycleEvent> lifecycleEnd(final ActivityLifeCycleEvent event
            , PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        return lifecycleSubject.filter(new Predicate<ActivityLifeCycleEvent>() {
            @Override
            public boolean test(ActivityLifeCycleEvent activityLifeCycleEvent) {
                return activityLifeCycleEvent.equals(event);
            }
        });
    }
}

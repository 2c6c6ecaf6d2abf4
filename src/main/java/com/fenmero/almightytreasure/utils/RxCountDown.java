package com.fenmero.almightytreasure.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

public class RxCountDown {

    /**
     * Emits time, time-1, ..., 0, one value a second starting at once, on the main thread, then
     * completes.
     */
    public static Observable<Long> countdown(final int time) {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(Math.max(time, 0) + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long passed) {
                        return time - passed;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}

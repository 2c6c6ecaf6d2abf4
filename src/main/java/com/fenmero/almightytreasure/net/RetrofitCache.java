package com.fenmero.almightytreasure.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Keeps results in memory under their cache key. With isSave each result is kept; a kept result
 * answers the next load of the same key unless forceRefresh asks the network again.
 */
public class RetrofitCache {

    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Observable<T> load(final String cacheKey, Observable<T> fromNetwork, boolean isSave, boolean forceRefresh) {
        if (isSave) {
            fromNetwork = fromNetwork.doOnNext(new Consumer<T>() {
                @Override
                public void accept(T t) {
                    CACHE.put(cacheKey, t);
                }
            });
        }
        T cached = (T) CACHE.get(cacheKey);
        if (forceRefresh || cached == null) {
            return fromNetwork;
        }
        return Observable.just(cached);
    }
}

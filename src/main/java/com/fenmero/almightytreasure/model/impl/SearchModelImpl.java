/*
 * Fetches hot search terms and suggestions for typed text, each as a List of Strings. Both go to
 * the caller's ProgressSubscriber through HttpUtils.toSubscribe, with
 * ActivityLifeCycleEvent.DESTROY and the caller's PublishSubject.
 */
package com.fenmero.almightytreasure.model.impl;

import com.fenmero.almightytreasure.contract.SearchContract;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class SearchModelImpl implements SearchContract.Model {
    @Override
    public void searchHot(String token, ProgressSubscriber<List<String>> listener, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().searchHot(token), listener, "/search/search/hot", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }

    /**
     * Text and token go straight into searchAsso; its key is the associate path, which is distinct
     * from the hot list key.
     */
    @Override
    public void searchAsso(String text, String token, ProgressSubscriber<List<String>> listener, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().searchAsso(text, token), listener, "/search/associate", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }
}

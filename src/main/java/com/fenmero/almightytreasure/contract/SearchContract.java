/*
 * Declares three searches: hot terms, keyword suggestions and full results, each started from the
 * Presenter with the lifecycle subject. The Model returns hot terms and suggestions as lists of
 * Strings. The View shows those lists and ISearchBean results.
 */
package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.ISearchBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class SearchContract {

    public interface Presenter {
        void searchHot(PublishSubject<ActivityLifeCycleEvent> lifecycle);

        void searchAsso(String keyword, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        void search(String keyword, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    /**
     * Model calls take a token argument the presenter does not, and search has no Model
     * counterpart.
     */
    public interface Model {
        void searchHot(String token, ProgressSubscriber<List<String>> progressSubscriber, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        void searchAsso(String keyword, String token, ProgressSubscriber<List<String>> progressSubscriber, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View {
        void showHotData(List<String> list);

        void showAssoData(List<String> list);

        void showSearch(List<ISearchBean> list);

        /**
         * This is the View's only error callback, and it is for hot terms; suggestions and full
         * search declare none.
         */
        void errorHotData();
    }
}

/*
 * Declares one paging request and one callback that hands the resulting CFSYBean to a view. No
 * error callback is declared here, so a view only receives results.
 */
package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.CFSYBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public class DocumentContract {


    public interface DocPresenter {
        /**
         * Unlike the other contracts, lifecycle comes before pageNo here.
         */
        void getCFSYList(PublishSubject<ActivityLifeCycleEvent> lifecycle,String pageNo);
    }


    public interface View {
        void showSuccessView(CFSYBean mCFSYBean);
    }

}

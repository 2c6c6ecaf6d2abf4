/*
 * Links a presenter to a view. The presenter makes three requests: a result by id, a rank and a
 * new-screen list, and besides the id each takes only a lifecycle subject. The view receives a
 * WishesResultBean, a WishesMegBean or a list of WishesBean, or netError.
 */
package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.WishesBean;
import com.fenmero.almightytreasure.model.bean.WishesMegBean;
import com.fenmero.almightytreasure.model.bean.WishesResultBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class WishesContract {
    public interface  WishesPresenter{
        void showResult(String id, PublishSubject<ActivityLifeCycleEvent> lifecycleSubject);
        void selectRankByUsercode(PublishSubject<ActivityLifeCycleEvent> lifecycleSubject);
        void selectNewScreen( PublishSubject<ActivityLifeCycleEvent> lifecycleSubject);


    }
    public interface View{

        void showResult(WishesResultBean wishesResultBean);
        void showRank(WishesMegBean bean);
        void  showNewScreen(List<WishesBean> wishesBean);
        void netError();
    }
}

package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.HotAction;
import com.fenmero.almightytreasure.model.bean.LogMessageBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * 当前登录人的新留言列表
 */

public class NewMsgCenterContract {

    public interface NewMsgCenterPresenter {
        /**
         * Takes paging as pageIndex and pageSize, alongside a single msgIds String.
         */
        void getNewMsgCenter(String userId, String contractId, int pageIndex, int pageSize, String msgIds, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        void readNewMsgCenter(String userId, String contractId, String msgId, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        /**
         * Takes only userId, so no message id narrows the deletion.
         */
        void deleteNewMsgCenter(String userId, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View {
        /**
         * The read count arrives beside the list rather than inside it.
         */
        void showData(List<HotAction> list, int totalRead);

        void showNewreadMeg();

        void netError(String message);

        void showLogMessage(LogMessageBean mLogMessageBean);


    }

}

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
         * Takes paging as pageNum and pageSize, alongside a single subcategory String.
         */
        void getNewMsgCenter(String token, String msgType, int pageNum, int pageSize, String subcategory, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        void readNewMsgCenter(String token, String msgType, String msgId, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        /**
         * Takes the ids to delete as one String; the token comes from the stored login.
         */
        void deleteNewMsgCenter(String msgList, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View {
        /**
         * The read count arrives beside the list rather than inside it.
         */
        void showData(List<HotAction> list, int count);

        void showNewreadMeg();

        void netError(String message);

        void showLogMessage(LogMessageBean mLogMessageBean);


    }

}

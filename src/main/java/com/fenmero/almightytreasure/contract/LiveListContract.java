/*
 * Declares one live-room request that takes only the lifecycle subject. The view receives a list
 * of LiveListBean or a netError call.
 */
package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.LiveListBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * 直播
 * 网络请求判断直播间状态
 */

public class LiveListContract {

    public interface listPresenter{
        void getliveRoomStatus(PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View{
        void getLivelist(List<LiveListBean> liveInfoVOs);
        void netError();
    }
}

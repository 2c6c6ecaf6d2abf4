package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.DownloadBean;
import com.fenmero.almightytreasure.model.bean.DownloadImgBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

public class DownloadImgContract {

    public interface Presenter {
        void getDownlaodImg(String userId, String imgId, PublishSubject<ActivityLifeCycleEvent> lifecycle);
        /**
         * The six leading parameters are all Strings, so a swapped argument still compiles. Keep
         * the order userId, type, imgId, name, mode, agent.
         */
        void getDownlaodImg(String userId, String type,String imgId, String name, String mode, String agent, PublishSubject<ActivityLifeCycleEvent> lifecycle);
        void getCardImg(String id, String templateId ,PublishSubject<ActivityLifeCycleEvent> lifecycle);
        void getJinJuImg(String encrypt, String key ,PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    /**
     * Model calls return nothing and deliver their results through the passed ProgressSubscriber.
     */
    public interface Model {
        void getDownlaodImg(String userId, String imgId, ProgressSubscriber<DownloadImgBean> progressSubscriber,PublishSubject<ActivityLifeCycleEvent> lifecycle);
        void getDownlaodImg(String userId, String type, String imgId, String name, String mode, String agent, ProgressSubscriber<DownloadImgBean> progressSubscriber,PublishSubject<ActivityLifeCycleEvent> lifecycle);
        /**
         * Card results come back as a String, not a DownloadImgBean.
         */
        void getCardImg(String userId, String templateId, ProgressSubscriber<String> progressSubscriber, PublishSubject<ActivityLifeCycleEvent> lifecycle);
        void getJinJuImg(String userId, String imgId, ProgressSubscriber<DownloadImgBean> progressSubscriber, PublishSubject<ActivityLifeCycleEvent> lifecycle);

    }

    public interface View {
        void zyjAction(DownloadImgBean bean);
        void zyjJinJuAction(DownloadImgBean bean);
    }

    public interface DownloadCallback {
        void callBack(String path, int imgId);
        void callJinJuBack(String path, int errCode);
        /**
         * This overloads callBack(String, int), so a bare null first argument is ambiguous and
         * will not compile; cast it.
         */
        void callBack(DownloadBean mDownloadBean, int type);
        void cardCallBack(String url, int type);
    }

    public interface CardView {
        void cardImgBack(String path);
    }

}

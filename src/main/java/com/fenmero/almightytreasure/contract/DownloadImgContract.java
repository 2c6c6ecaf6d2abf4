/*
 * Splits image fetching into three layers. A Presenter takes ids and tokens plus a lifecycle
 * subject, a Model performs each fetch and reports through a ProgressSubscriber, and View,
 * CardView and DownloadCallback receive results. Each presenter method has a Model twin with the
 * same leading arguments, plus a subscriber inserted just before the lifecycle.
 */
package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.DownloadBean;
import com.fenmero.almightytreasure.model.bean.DownloadImgBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

public class DownloadImgContract {

    public interface Presenter {
        void getDownloadImg(String id, String token, PublishSubject<ActivityLifeCycleEvent> lifecycle);
        /**
         * The six leading parameters are all Strings, so a swapped argument still compiles. Keep
         * the order id, token, url, planName, plan, picType.
         */
        void getDownloadImg(String id, String token,String url, String planName, String plan, String picType, PublishSubject<ActivityLifeCycleEvent> lifecycle);
        void getCardImg(String id, String token ,PublishSubject<ActivityLifeCycleEvent> lifecycle);
        void getJinJuImg(String id, String token ,PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface Model {
        /**
         * Both getDownloadImg overloads and getJinJuImg are typed to deliver a DownloadImgBean.
         */
        void getDownloadImg(String id, String token, ProgressSubscriber<DownloadImgBean> progressSubscriber,PublishSubject<ActivityLifeCycleEvent> lifecycle);
        void getDownloadImg(String id, String token, String url, String planName, String plan, String picType, ProgressSubscriber<DownloadImgBean> progressSubscriber,PublishSubject<ActivityLifeCycleEvent> lifecycle);
        /**
         * getCardImg is the one fetch typed to a plain String, in line with CardView.cardImgBack
         * taking a String path.
         */
        void getCardImg(String id, String token, ProgressSubscriber<String> progressSubscriber, PublishSubject<ActivityLifeCycleEvent> lifecycle);
        void getJinJuImg(String id, String token, ProgressSubscriber<DownloadImgBean> progressSubscriber, PublishSubject<ActivityLifeCycleEvent> lifecycle);

    }

    /**
     * zyjAction and zyjJinJuAction both take a DownloadImgBean, so the types alone do not decide
     * which one a result reaches.
     */
    public interface View {
        void zyjAction(DownloadImgBean bean);
        void zyjJinJuAction(DownloadImgBean bean);
    }

    /**
     * callBack is overloaded, once with a url and once with a DownloadBean. Every method here
     * takes an int action whose values are not defined in this contract.
     */
    public interface DownloadCallback {
        void callBack(String url, int action);
        void callJinJuBack(String url, int action);
        void callBack(DownloadBean bean, int action);
        void cardCallBack(String url, int action);
    }

    public interface CardView {
        void cardImgBack(String path);
    }

}

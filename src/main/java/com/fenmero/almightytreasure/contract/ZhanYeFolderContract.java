/*
 * A presenter loads folder data for a token. The view receives it as a list of IHomeBean, or gets
 * netError or a success message.
 */
package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class ZhanYeFolderContract {
    public interface ZhanYeFolderPresenter{
        void getZhanYeFolder(String token,PublishSubject<ActivityLifeCycleEvent> lifecycleSubject);
    }
    public interface View{
        void netError();
        void showData (List<IHomeBean> data);
        void showSuccessToast(String message);
    }
}

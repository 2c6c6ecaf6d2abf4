/*
 * Declares one token-based request whose result reaches the view as a list of lists of MeSetting.
 * showError carries a message String.
 */
package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.MeSetting;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class MineContract {

    public interface MineContractPresenter {
        void getMine(final String token, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View {
        void showData(List<List<MeSetting>> list);

        void showError(String msg);
    }
}

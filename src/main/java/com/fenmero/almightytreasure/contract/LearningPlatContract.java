/*
 * Declares a learning-platform list query that takes a token and a caller-supplied url. It answers
 * with a list of LearningPlatBean or calls netError.
 */
package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.LearningPlatBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * 学习平台
 */


public class LearningPlatContract {

    public interface ContactPresenter {
        void contactQuery(String token, String url, PublishSubject<ActivityLifeCycleEvent> lifecycle);

    }

    public interface View {
        void showSuccess(List<LearningPlatBean> learningPlatBeans);
        void netError();
    }
}

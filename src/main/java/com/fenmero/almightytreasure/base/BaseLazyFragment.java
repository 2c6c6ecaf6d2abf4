package com.fenmero.almightytreasure.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

/**
 * Base of the pages inside the message centre: the page builds its own view in initView() (often
 * kept and returned again), and initData() runs the first time the page is visible to the user.
 */
public abstract class BaseLazyFragment extends Fragment {
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
    private boolean dataLoaded;

    public abstract View initView();

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView();
        // A view kept from an earlier onCreateView still hangs in its old parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tryInitData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryInitData();
    }

    private void tryInitData() {
        if (!dataLoaded && getView() != null && getUserVisibleHint()) {
            dataLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        super.onDestroy();
    }
}

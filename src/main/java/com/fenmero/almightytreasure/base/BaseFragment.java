/*
 * Base for fragments that wrap their content layout in a FrameLayout together with a full-size
 * white retry text that starts hidden. setVisibleNetView shows that cover, and a tap hides it
 * through netErrorClick. After onActivityCreated runs initData, lazyLoadData fires at most once,
 * when the view exists and the user-visible hint is true, whichever of onActivityCreated or
 * setUserVisibleHint reaches that state last. On create, the fragment registers with EventBus if
 * it declares @Subscribe methods; on destroy it emits DESTROY and then unregisters.
 */
package com.fenmero.almightytreasure.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

/**
 * Base of the tab pages: shows getChildView() with a network-error cover above it, runs initData()
 * once the view exists, and lazyLoadData() the first time the page is visible to the user.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Only DESTROY is emitted here, in onDestroy, so requests bound to this subject end when the
     * fragment is destroyed.
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
    private View rootView;
    private View netErrorView;
    /**
     * Never reset, so lazyLoadData runs once per fragment instance even if the view is built
     * again.
     */
    private boolean lazyLoaded;

    public abstract int getChildView();

    public abstract void initData();

    public abstract void lazyLoadData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The content and the error cover share this frame; getChildView supplies the content
        // layout.
        FrameLayout root = new FrameLayout(getActivity());
        root.addView(inflater.inflate(getChildView(), root, false));
        TextView errorView = new TextView(getActivity());
        errorView.setText(R.string.net_error_retry);
        errorView.setGravity(Gravity.CENTER);
        errorView.setBackgroundColor(Color.WHITE);
        // Added after the content, so it draws on top and covers the page completely once made
        // visible.
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netErrorClick();
            }
        });
        root.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        netErrorView = errorView;
        rootView = root;
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // Covers a fragment that was already visible before its view existed.
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can set the hint before the view exists; rootView is null then, which blocks the
        // load until onActivityCreated tries again.
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        // All three conditions are needed: not yet loaded, view built, and the page shown to the
        // user.
        if (!lazyLoaded && rootView != null && getUserVisibleHint()) {
            lazyLoaded = true;
            lazyLoadData();
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // Valid only after onCreateView has set rootView; earlier calls would dereference null.
        return (T) rootView.findViewById(id);
    }

    public void setGoneNetView() {
        netErrorView.setVisibility(View.GONE);
    }

    public void setVisibleNetView() {
        netErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Called when the network-error cover is tapped; subclasses reload their data after this.
     */
    public void netErrorClick() {
        // Overrides that reload data should call this first, or the cover stays on top of the
        // refreshed content.
        setGoneNetView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        BaseActivity.unregister(this);
        super.onDestroy();
    }
}

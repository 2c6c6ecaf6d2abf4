/*
 * Shows a horizontal bar of pending-message sub-categories and, for the selected one, a
 * HotActionFragment list inside the host activity's list_fl container. initView asks the presenter
 * for the "PendingMsg" id codes, and showData fills the bar from the reply and selects the first
 * entry. select builds a new HotActionFragment from that entry's code type and code, records it
 * both here and on the activity, swaps it into list_fl, then calls the activity's editAndDelete.
 * The host has to be a MessageCenterActivity, because select casts getActivity() to it.
 */
package com.fenmero.almightytreasure.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.activity.MessageCenterActivity;
import com.fenmero.almightytreasure.base.BaseLazyFragment;
import com.fenmero.almightytreasure.contract.NewMsgCenterContract;
import com.fenmero.almightytreasure.model.bean.HotAction;
import com.fenmero.almightytreasure.model.bean.LogMessageBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.presenter.NewMsgCenterPresenterImpl;
import com.fenmero.almightytreasure.widget.HorizontalNavigationBar;
import com.fenmero.almightytreasure.widget.MyHorizontalNavigationBar;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class PendFragment extends BaseLazyFragment implements HorizontalNavigationBar.OnHorizontalNavigationSelectListener, NewMsgCenterContract.View {
    private MyHorizontalNavigationBar mHorizontalNavigationBar;

    private ViewPager viewPager;
    private View view;
    NewMsgCenterPresenterImpl newMsgCenterPresenter;
    /**
     * Lifecycle subject owned by this fragment and passed to its presenter calls.
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();

    /**
     * Sub-category entries that select indexes into by bar position.
     */
    public List<HotAction> mlist = new ArrayList<>();
    public HotActionFragment currentFragment;

    public List<HotActionFragment> mlistfragment = new ArrayList<>();

    @Override
    public View initView() {
        // The layout is inflated and the bar set up only once, but the presenter is rebuilt and
        // the codes requested again on every initView call.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_pend, null);
            mHorizontalNavigationBar = (MyHorizontalNavigationBar) view.findViewById(R.id.title_hn);
            mHorizontalNavigationBar.setChannelSplit(true);
            mHorizontalNavigationBar.addOnHorizontalNavigationSelectListener(this);
        }
        newMsgCenterPresenter = new NewMsgCenterPresenterImpl(getActivity(), this);
        newMsgCenterPresenter.getIdCodes("PendingMsg", lifecycleSubject);
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void select(int index) {
        Bundle bundle = new Bundle();
        // The arguments tell the new list which classification and subcategory to load, under the
        // keys defined by MessageCenterActivity.
        bundle.putString(MessageCenterActivity.CLASSIFICATION, mlist.get(index).getCodeType());
        bundle.putString(MessageCenterActivity.SUBCATEGORY, mlist.get(index).getCode());
        HotActionFragment fragment = new HotActionFragment();
        fragment.setArguments(bundle);
        currentFragment = fragment;
        ((MessageCenterActivity) getActivity()).currentFragment = fragment;
        // The sub-tab's list replaces the previous one in list_fl instead of stacking over it.
        switchContent(null, fragment, true, true);
        ((MessageCenterActivity) getActivity()).editAndDelete();
    }

    @Override
    public void showData(List<HotAction> list, int count) {
        mlist.addAll(list);
        // The bar shows this reply's entries with the first one highlighted, matching the
        // select(0) call below.
        mHorizontalNavigationBar.setItems(list);
        mHorizontalNavigationBar.setCurrentChannelItem(0);
        // With no sub-category there is no list to show.
        if (!list.isEmpty()) {
            select(0);
        }
    }

    @Override
    public void showLogMessage(LogMessageBean logMessageBean) {

    }

    @Override
    public void showNewreadMeg() {

    }

    @Override
    public void netError(String errMsg) {

    }

    private void createfragment() {
        for (int i = 0; i < mlist.size(); i++) {
            HotActionFragment fragment = new HotActionFragment();
        }
    }

    //fragment切换的统一管理控制源
    protected void switchContent(Fragment currentFg, Fragment newFragment, boolean canBack, boolean needAddToBackStack) {
        // Uses the activity's fragment manager, so list_fl is resolved in the activity's layout
        // rather than in this fragment's view.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // When needAddToBackStack is true, the new fragment replaces whatever is in list_fl.
        // Otherwise the current one is hidden, and the new one is added on first use and only
        // shown on later calls, so earlier fragments stay alive.
        if (needAddToBackStack) {
            fragmentTransaction.replace(R.id.list_fl, newFragment);
        } else {
            if (currentFg != null) {
                fragmentTransaction.hide(currentFg);
            }
            if (!newFragment.isAdded()) {
                fragmentTransaction.add(R.id.list_fl, newFragment);
            } else {
                fragmentTransaction.show(newFragment);
            }
        }
        // commitAllowingStateLoss lets the switch run even after the activity has saved its state;
        // the change is then not part of that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

}

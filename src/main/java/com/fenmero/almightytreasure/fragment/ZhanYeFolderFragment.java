/*
 * Shows a list fetched by the presenter in a RecyclerView inside a swipe-to-refresh layout.
 * initData wires the views, reads the login token from the UserInfo singleton, and makes the first
 * request. Each pull-to-refresh repeats that request with the same token. The presenter answers
 * through showData or netError, and both clear the refresh spinner.
 */
package com.fenmero.almightytreasure.fragment;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.ZhanYeFolderAdapter;
import com.fenmero.almightytreasure.base.BaseFragment;
import com.fenmero.almightytreasure.contract.ZhanYeFolderContract;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.presenter.ZhanYeFolderPresenterImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;

import java.util.List;

public class ZhanYeFolderFragment extends BaseFragment implements ZhanYeFolderContract.View, OnRefreshListener {
    private SwipeToLoadLayout refresh;
    private ZhanYeFolderAdapter adapter;
    private ZhanYeFolderPresenterImpl presenter;
    /**
     * Read once in initData; later refreshes use the token captured at that point.
     */
    private LoginBean loginBean;
    /**
     * Placeholder for empty data, hidden once a list arrives.
     */
    private LinearLayout layout;

    @Override
    public void lazyLoadData() {
    }

    @Override
    public void initData() {

        refresh = (SwipeToLoadLayout) findView(R.id.swipeToLoadLayout);
        layout = (LinearLayout) findView(R.id.ll_no_data);
        RecyclerView mRecyclerview = (RecyclerView) findView(R.id.swipe_target);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.setHasFixedSize(true);

        adapter = new ZhanYeFolderAdapter(getActivity());
        adapter.setHasStableIds(true);
        mRecyclerview.setAdapter(adapter);
        mRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires only when scrolling stops and the list cannot scroll further down
                // (direction 1 means downward).
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        refresh.setLoadingMore(true);
                    }
                }
            }
        });
        loginBean = UserInfo.getInstance().getLoginBean();
        presenter = new ZhanYeFolderPresenterImpl(getActivity(), this);
        // lifecycleSubject comes from BaseFragment and is passed along with the token; the result
        // arrives through showData or netError.
        presenter.getZhanYeFolder(loginBean.getToken(), lifecycleSubject);
        refresh.setOnRefreshListener(this);
        refresh.setLoadMoreEnabled(false);

    }

    @Override
    public int getChildView() {
        return R.layout.fragment_zhanye_folder;
    }


    @Override
    public void showSuccessToast(String message) {

    }

    @Override
    public void showData(List<IHomeBean> homeLists) {
        // Stops the spinner and hides the placeholder (INVISIBLE still keeps its space) before
        // handing the list to the adapter.
        refresh.setRefreshing(false);
        layout.setVisibility(View.INVISIBLE);
        adapter.updateItems(homeLists);
    }

    @Override
    public void netError() {
        // Stops the refresh spinner; pulling again repeats the request.
        refresh.setRefreshing(false);
    }

    public void setBarColor(int option, int colors) {
        // Applies the system UI flags and the status bar color resource only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.setSystemUiVisibility(option);
            getActivity().getWindow().setStatusBarColor(getResources().getColor(colors));
        }
    }


    @Override
    public void onRefresh() {
        // Repeats the initial request with the cached token; the spinner stays on until showData
        // or netError clears it.
        presenter.getZhanYeFolder(loginBean.getToken(),lifecycleSubject);
    }
}

/*
 * Shows a paged, pull-to-refresh list of "PendingMsg" messages with an edit mode for selecting and
 * deleting rows. initView requests page num of size 10 through the presenter. onRefresh resets to
 * page 1, onLoadMore moves to the next page, and netError steps back after a failed load-more.
 * showData merges each reply into list, which is shared with HotActionAdapter, and updates the
 * pending and total message counters kept in FenmeroApplication. Tapping an unread row, deleting
 * rows and clearing all report unread-count changes through the IUpdateNum callback, which must be
 * set with setUpdateNum before any reply or tap arrives.
 */
package com.fenmero.almightytreasure.fragment;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.HotActionAdapter;
import com.fenmero.almightytreasure.base.BaseLazyFragment;
import com.fenmero.almightytreasure.base.FenmeroApplication;
import com.fenmero.almightytreasure.contract.IHotActionEdit;
import com.fenmero.almightytreasure.contract.IUpdateNum;
import com.fenmero.almightytreasure.contract.NewMsgCenterContract;
import com.fenmero.almightytreasure.model.bean.HotAction;
import com.fenmero.almightytreasure.model.bean.LogMessageBean;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.presenter.NewMsgCenterPresenterImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒消息
 */

public class RemindFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener, IHotActionEdit, NewMsgCenterContract.View {
    /**
     * 1-based number of the page last requested; showData checks num == 1 to tell a refresh from a
     * load-more.
     */
    private int num = 1;
    /**
     * Page size; a reply shorter than this means there are no further pages.
     */
    private int size = 10;
    private IUpdateNum mUpdateNum;
    private LinearLayout layout;
    private NewMsgCenterPresenterImpl presenter;
    private LoginBean loginBean;
    private HotActionAdapter adapter;
    /**
     * Backing list of the adapter, changed in place by showData, delete and deleteAll.
     */
    public List<HotAction> list = new ArrayList<>();
    public SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipeTarget;
    private String msgType = "PendingMsg";
    /**
     * Set by editItem and cleared by cancelEdit; while it is true, tapping a row does not mark it
     * read.
     */
    private boolean editing;
    private View view;

    public void setUpdateNum(IUpdateNum updateNum) {
        mUpdateNum = updateNum;
    }

    public static BaseLazyFragment newInstance() {
        final RemindFragment fragment = new RemindFragment();
        return fragment;
    }

    @Override
    public View initView() {
        // Views are inflated and looked up once, but the presenter is recreated and page num
        // fetched again on every initView call.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_action, null);
            swipeTarget = (RecyclerView) view.findViewById(R.id.swipe_target);
            swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
            layout = (LinearLayout) view.findViewById(R.id.ll_no_data);
            TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
            tvTip.setText(getString(R.string.no_msg));
        }
        loginBean = UserInfo.getInstance().getLoginBean();
        presenter = new NewMsgCenterPresenterImpl(getActivity(), this);
        presenter.getNewMsgCenter(loginBean.getToken(), msgType, num, size, "", lifecycleSubject);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        swipeTarget.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                            @Override
                                            public void onScrollStateChanged(RecyclerView recyclerView,
                                                                             int newState) {
                                                //RecyclerView空闲且已滑到底部时，触发加载更多
                                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                                                        swipeToLoadLayout.setLoadingMore(true);
                                                    }
                                                }
                                            }
                                        }
        );

        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        adapter = new HotActionAdapter(R.layout.item_msg_center, list, 1);
        // Stable ids are turned on before the adapter is attached, because RecyclerView rejects
        // this change once observers are registered.
        adapter.setHasStableIds(true);
        swipeTarget.setLayoutManager(linearLayout);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotAction hotAction = list.get(position);
                if (!editing) {
                    // Only an unread row (flag 0) triggers updateNum(1, 1) and a read request to
                    // the presenter. The row is then marked read locally without waiting for the
                    // reply.
                    if (hotAction.getReadflag() == 0) {
                        mUpdateNum.updateNum(1, 1);
                        presenter.readNewMsgCenter(loginBean.getToken(),
                                hotAction.getMsgType() == null ? "" : hotAction.getMsgType(),
                                hotAction.getId(), lifecycleSubject);
                    }
                    hotAction.setReadflag(1);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        return view;
    }

    @Override
    public void initData() {
    }


    @Override
    public void onRefresh() {
        // Refreshing restarts at page 1, which makes showData clear the old rows when the reply
        // arrives.
        num = 1;
        presenter.getNewMsgCenter(loginBean.getToken(), msgType, num, size, "", lifecycleSubject);
    }

    @Override
    public void onLoadMore() {
        // num is advanced before the request; netError steps it back if the request fails.
        num++;
        presenter.getNewMsgCenter(loginBean.getToken(), msgType, num, size, "", lifecycleSubject);
    }

    @Override
    public void editItem() {
        // Edit mode sets every loaded row's visible flag and removes the footer, so it does not
        // remain below the list while it is being edited.
        editing = true;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setVisible(true);
        }
        adapter.removeAllFooterView();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void cancelEdit() {
        // Leaving edit mode clears both the checked and the visible flag on every row.
        editing = false;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(false);
            list.get(i).setVisible(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void editAll(boolean flag) {
        // Checks or unchecks only rows already loaded; pages not yet fetched are not affected.
        if (flag) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChecked(true);
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChecked(false);
            }
        }
        adapter.removeAllFooterView();
        adapter.notifyDataSetChanged();
    }


    @Override
    public void delete() {
        // Removes each loaded row whose id is in FenmeroApplication.delIds and counts how many of
        // those were unread, e.g. deleting 3 rows of which 2 were unread ends in updateNum(0, 2).
        int delNum = 0;
        for (int i = 0; i < FenmeroApplication.delIds.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (FenmeroApplication.delIds.get(i).equals(list.get(j).getId())) {
                    if (list.get(j).getReadflag() == 0) {
                        delNum = delNum + 1;
                    }
                    list.remove(j);
                }
            }
        }
        if (delNum > 0) {
            mUpdateNum.updateNum(0, delNum);
        }
        // The adapter is created in initView, so delete and deleteAll only refresh it once it
        // exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteAll() {
        // The unread count is taken before the list is cleared, because afterwards it would be 0.
        if (unreadCount() > 0) {
            mUpdateNum.updateNum(0, unreadCount());
        }
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showData(List<HotAction> mlist, int count) {
        // A positive count replaces the old pending share of the global msgCount, e.g. msgCount 7
        // with pendingCount 3 and a new count of 5 gives 7 - 3 + 5 = 9, and pendingCount becomes
        // 5.
        if (count > 0) {
            mUpdateNum.visibleDot(1);
            FenmeroApplication.msgCount -= FenmeroApplication.pendingCount;
            FenmeroApplication.pendingCount = count;
            FenmeroApplication.msgCount += count;

        }
        // A null page only stops the load-more spinner and leaves the list unchanged.
        if (mlist == null) {
            swipeToLoadLayout.setLoadingMore(false);
            return;
        }
        // For page 1, the old rows and footer are dropped and the refresh spinner stops; load-more
        // is re-enabled only when the page is full.
        if (num == 1) {
            list.clear();
            adapter.removeAllFooterView();
            swipeToLoadLayout.setRefreshing(false);
            if (mlist.size() == size) {
                swipeToLoadLayout.setLoadMoreEnabled(true);
            }
        }
        // With size 10, an empty reply ends paging and shows the empty view only if no rows
        // remain. A reply of 1 to 9 rows appends them, ends paging and adds the no-more footer. A
        // reply of 10 rows appends them and leaves load-more enabled.
        if (mlist.size() == 0) {
            layout.setVisibility(list.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setLoadMoreEnabled(false);
            adapter.notifyDataSetChanged();
        } else if (mlist.size() > 0 && mlist.size() < size) {
            layout.setVisibility(View.INVISIBLE);
            list.addAll(mlist);
            swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setLoadMoreEnabled(false);
            adapter.addFooterView(getNoDataView());
            adapter.notifyDataSetChanged();
        } else {
            layout.setVisibility(View.INVISIBLE);
            list.addAll(mlist);
            swipeToLoadLayout.setLoadingMore(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLogMessage(LogMessageBean logMessageBean) {

    }

    @Override
    public void showNewreadMeg() {

    }

    /**
     * Builds the footer shown after the last short page: item_no_data at full width and 50 pixels
     * high.
     */
    public View getNoDataView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                50);
        View noDataView = LayoutInflater.from(getContext())
                .inflate(R.layout.item_no_data, null);
        noDataView.setLayoutParams(lp);
        return noDataView;
    }

    /**
     * Counts the loaded rows whose read flag is 0.
     */
    private int unreadCount() {
        int delNum = 0;
        for (int i = 0; i < list.size(); i++) {
            HotAction hotAction = list.get(i);
            if (hotAction.getReadflag() == 0) {
                delNum++;
            }
        }
        return delNum;
    }

    @Override
    public void netError(String errMsg) {
        // A failed request stops both spinners and undoes the page increment from onLoadMore, so
        // the next load-more asks for the same page again; num never drops below 1.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        if (num > 1) {
            num--;
        }
    }
}

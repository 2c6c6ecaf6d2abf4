/*
 * Shows the system messages as a list that is loaded page by page through
 * NewMsgCenterPresenterImpl, with pull-to-refresh, load-more on reaching the bottom and an edit
 * mode for selecting and deleting rows. initView requests the page in num, onRefresh and
 * onLoadMore move num, and the presenter answers through showData or netError, which either
 * replace or extend the shared list. Unread changes from clicks, deletions and the server count go
 * out through the IUpdateNum set with setUpdateNum, and the server count also updates the shared
 * FenmeroApplication counters. setUpdateNum must be called before any of these paths run.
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

public class InformFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener, IHotActionEdit, NewMsgCenterContract.View {


    /**
     * Backing list handed to the adapter; it is changed in place and then the adapter is notified,
     * so the instance must not be replaced.
     */
    public List<HotAction> list = new ArrayList<>();
    public SwipeToLoadLayout swipeToLoadLayout;
    private LinearLayout layout;
    private RecyclerView swipeTarget;
    private HotActionAdapter adapter;
    private View view;
    private LoginBean loginBean;
    /**
     * Fixed classification for this list; every request passes an empty subcategory.
     */
    private String msgType = "SystemMsg";
    private NewMsgCenterPresenterImpl presenter;
    /**
     * 当前页面
     */
    private int num = 1;
    /**
     * 每页读取条数
     */
    private int size = 10;
    /**
     * Receives unread-count changes and the red-dot request; it is set only through setUpdateNum
     * and is used without a null check.
     */
    private IUpdateNum mUpdateNum;
    /**
     * True between editItem and cancelEdit; while set, item clicks do nothing.
     */
    private boolean editing;


    public static BaseLazyFragment newInstance() {
        InformFragment fragment = new InformFragment();
        return fragment;
    }



    @Override
    public View initView() {
        // The view is inflated and looked up once, while the presenter, listeners and adapter
        // below are rebuilt on every initView call.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_action, null);
            swipeTarget = (RecyclerView) view.findViewById(R.id.swipe_target);
            //下拉刷新,上拉加载
            swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);

            //没有消息
            layout = (LinearLayout) view.findViewById(R.id.ll_no_data);
            TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
            tvTip.setText(getString(R.string.no_msg));
        }

        // The token from this bean goes into every request, so a non-null login bean is a
        // precondition.
        loginBean = UserInfo.getInstance().getLoginBean();
        // The presenter gets this fragment as its view, so replies come back through showData and
        // netError.
        presenter = new NewMsgCenterPresenterImpl(getActivity(), this);
        //获取消息列表
        presenter.getNewMsgCenter(loginBean.getToken(), msgType, num, size,"", lifecycleSubject);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // Once scrolling stops and the list cannot scroll further down (direction 1), the layout
        // enters its loading-more state as a pull-up would.
        swipeTarget.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    //滑到底部停止时自动加载更多
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        adapter = new HotActionAdapter(R.layout.item_msg_center, list, 3);
        // The whole list is redrawn on every change here, so stable ids are enabled on the
        // adapter.
        adapter.setHasStableIds(true);
        swipeTarget.setLayoutManager(linearLayout);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotAction hotAction = list.get(position);
                if (!editing) {
                    //readflag=0 未读时更新未读数并上报已读
                    if (hotAction.getReadflag() == 0) {
                        // An unread click reports one read message in category 3 before the read
                        // is sent to the server.
                        mUpdateNum.updateNum(3, 1);
                        presenter.readNewMsgCenter(loginBean.getToken(), hotAction.getMsgType() == null ? "" : hotAction.getMsgType(), hotAction.getId(), lifecycleSubject);
                    }
                    // The row becomes read locally whatever the outcome of the report.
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
        // Page 1 makes showData drop the old rows and footer before adding the reply.
        num = 1;
        presenter.getNewMsgCenter(loginBean.getToken(), msgType, num, size, "",lifecycleSubject);
    }

    @Override
    public void onLoadMore() {
        // num moves forward before the request, and netError moves it back when the request fails.
        ++num;
        presenter.getNewMsgCenter(loginBean.getToken(), msgType, num, size, "",lifecycleSubject);
    }

    @Override
    public void editItem() {
        // Makes the check boxes visible and removes the end-of-list footer while editing.
        editing = true;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setVisible(true);
        }
        adapter.removeAllFooterView();
        adapter.notifyDataSetChanged();
    }

    /**
     * 取消编辑
     */
    @Override
    public void cancelEdit() {

        // Both checked and visible flags are reset, so a later edit session starts with nothing
        // selected.
        editing = false;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(false);
            list.get(i).setVisible(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void editAll(boolean flag) {

        // Only the checked flags change here; the shared delIds is neither filled nor cleared.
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
        //删除消息
        int delNum=0;
        // Each id in the shared delIds is matched against the rows, and unread rows among those
        // removed are counted in delNum.
        for (int i = 0; i < FenmeroApplication.delIds.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (FenmeroApplication.delIds.get(i).equals(list.get(j).getId())) {
                    if (list.get(j).getReadflag() == 0) {
                        delNum++;
                    }
                    list.remove(j);
                }
            }
        }
        // The number of unread rows deleted is reported under category 0, e.g. deleting two unread
        // rows and one read row reports 2.
        if(delNum>0){
            mUpdateNum.updateNum(0,delNum);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteAll() {
        // The unread rows are counted before the list is cleared, since afterwards the count would
        // be 0.
        if(unreadCount()>0){
            mUpdateNum.updateNum(0,unreadCount());
        }
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * count is the server's unread total for system messages; when positive, the dot for category
     * 3 is shown and the global total swaps the old systemCount for the new count, e.g. msgCount
     * 6, systemCount 2, count 4 gives 6 - 2 + 4 = 8.
     */
    @Override
    public void showData(List<HotAction> mlist, int count) {
        if(count>0){
            mUpdateNum.visibleDot(3);
            FenmeroApplication.msgCount -= FenmeroApplication.systemCount;
            FenmeroApplication.systemCount=count;
            FenmeroApplication.msgCount += count;

        }

        // A null reply (after netError) only stops the load-more spinner and leaves the list
        // unchanged.
        if (mlist == null) {
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            // A first page removes the old rows and footer and enables load-more only when exactly
            // size (10) rows came back.
            if (num == 1) {
                list.clear();
                adapter.removeAllFooterView();
                swipeToLoadLayout.setRefreshing(false);
                if (mlist.size() == size) {
                    swipeToLoadLayout.setLoadMoreEnabled(true);
                }
            }
            if (mlist.size() == 0) {//没数据了，就显示没有消息的缺省页
                // The default page shows only when no earlier page left rows; the adapter learns
                // of the clear above.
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
    }

    @Override
    public void showLogMessage(LogMessageBean logMessageBean) {

    }

    @Override
    public void showNewreadMeg() {

    }

    public View getNoDataView() {
        // The footer spans the full width at 50 pixels high.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 50);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_no_data, null);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Must be called before initView's requests complete or any click or delete, because those
     * paths call the stored object directly.
     */
    public void setUpdateNum(IUpdateNum mUpdateNum) {
        this.mUpdateNum = mUpdateNum;
    }

    /**
     * Counts the rows whose readflag is 0.
     */
    private int unreadCount(){
        int delNum=0;
        for (int i = 0; i <list.size(); i++) {
            HotAction hotAction = list.get(i);
            if (hotAction.getReadflag()==0) {
                delNum++;
            }

        }
        return delNum;
    }

    @Override
    public void netError(String msg) {
        // Both spinners are stopped so that the layout can take another pull, and a later page
        // that failed is asked for again by the next load-more.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        // Keeps num at 1 or more, e.g. a failed request for page 3 sets num back to 2 so the next
        // load-more asks for page 3 again.
        if (num > 1) {
            num--;
        }
    }
}

/*
 * Lists "PerformanceMsg" messages in pages of size 10 through NewMsgCenterPresenterImpl.
 * Pull-to-refresh reloads page 1, and load-more asks for the next page. The presenter answers
 * through showData, which replaces or extends list, toggles load-more, the empty-state layout and
 * the end footer, and updates the shared counts in FenmeroApplication; netError undoes the page
 * step. Edit mode, driven through IHotActionEdit, shows and checks items and deletes them by the
 * ids in FenmeroApplication.delIds. Unread changes go to the IUpdateNum from setUpdateNum, which
 * must be set before item clicks, deletes or a showData with a positive count.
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

public class GradeFragment extends BaseLazyFragment implements OnRefreshListener,OnLoadMoreListener,IHotActionEdit,NewMsgCenterContract.View{
    private View view;
    private LoginBean loginBean;
    private NewMsgCenterPresenterImpl presenter;
    private RecyclerView swipeTarget;
    public SwipeToLoadLayout swipeToLoadLayout;
    public List<HotAction> list = new ArrayList<>();
    /**
     * The 1-based page number of the last request. onRefresh resets it, onLoadMore raises it and
     * netError lowers it again.
     */
    private int num=1;
    private int size=10;
    private HotActionAdapter adapter;
    /**
     * While true, taps on items are ignored.
     */
    private boolean editing;
    private LinearLayout layout;
    private String msgType="PerformanceMsg";
    private IUpdateNum mUpdateNum;


    public void setUpdateNum(IUpdateNum updateNum){
        mUpdateNum = updateNum;
    }
    public static BaseLazyFragment newInstance() {
        GradeFragment fragment = new GradeFragment();
        return fragment;
    }

    @Override
    public View initView() {

        // The root is inflated only on the first call. Later calls reuse it but still make a new
        // presenter, fetch page num and attach the listeners again.
        if(view==null){

            view=View.inflate(getActivity(), R.layout.fragment_action,null);
            swipeTarget = view.findViewById(R.id.swipe_target);
            swipeToLoadLayout = view.findViewById(R.id.swipeToLoadLayout);
            layout = view.findViewById(R.id.ll_no_data);
            TextView tvTip = view.findViewById(R.id.tv_tip);
            tvTip.setText(getString(R.string.no_msg));

        }

        loginBean = UserInfo.getInstance().getLoginBean();

        presenter = new NewMsgCenterPresenterImpl(getActivity(),this);

        // Requests page num with the current token. The reply arrives in showData or netError.
        presenter.getNewMsgCenter(loginBean.getToken(),msgType,num,size,"",lifecycleSubject);

        swipeToLoadLayout.setOnRefreshListener(this);

        swipeToLoadLayout.setOnLoadMoreListener(this);

        swipeTarget.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Coming to rest at the bottom puts the layout into its loading-more state, so
                // loading continues without a pull gesture.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView,1)){

                    swipeToLoadLayout.setLoadingMore(true);

                }
            }
        });

        final LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());

        adapter = new HotActionAdapter(R.layout.item_msg_center, list,2);

        adapter.setHasStableIds(true);

        swipeTarget.setLayoutManager(linearLayout);

        swipeTarget.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if(!editing){

                    HotAction hotAction = list.get(position);

                    // Only an unread item (readflag 0) lowers tab 2's badge by one and is reported
                    // read to the server. A null msgType is sent as the empty string.
                    if(hotAction.getReadflag().intValue()==0){

                        mUpdateNum.updateNum(2,1);
                        presenter.readNewMsgCenter(loginBean.getToken(),hotAction.getMsgType()==null?"":hotAction.getMsgType(),hotAction.getId(),lifecycleSubject);

                    }

                    // The item is marked read locally at once, without waiting for the server
                    // reply.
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

        num=1;

        presenter.getNewMsgCenter(loginBean.getToken(),msgType,num,size,"",lifecycleSubject);

    }

    @Override
    public void onLoadMore() {

        num++;

        presenter.getNewMsgCenter(loginBean.getToken(),msgType,num,size,"",lifecycleSubject);

    }

    @Override
    public void editItem() {

        // Shows the selection state on every loaded item and drops the end footer while editing.
        editing = true;

        for(int i=0;i<list.size();i++){

            HotAction action = list.get(i);

            action.setVisible(true);

        }

        adapter.removeAllFooterView();

        adapter.notifyDataSetChanged();

    }

    @Override
    public void cancelEdit() {

        // Leaving edit mode clears every check as well as hiding the selection state.
        editing = false;

        for(int i=0;i<list.size();i++){

            HotAction action = list.get(i);

            action.setChecked(false);

            action.setVisible(false);

        }

        adapter.notifyDataSetChanged();

    }

    @Override
    public void editAll( final boolean flag) {

        // Checks or unchecks every loaded item in one pass, according to flag.
        if(flag){

            for(int i=0;i<list.size();i++){

                HotAction action = list.get(i);

                action.setChecked(true);

            }

        }else {

            for(int i=0;i<list.size();i++){

                HotAction action = list.get(i);

                action.setChecked(false);

            }

        }

        adapter.removeAllFooterView();

        adapter.notifyDataSetChanged();

    }

    @Override
    public void delete() {

        // Counts the unread items among those whose id is in FenmeroApplication.delIds, so the
        // badge drops by that number.
        int delNum=0;

        for(int i=0;i<FenmeroApplication.delIds.size();i++){

            for(int j=0;j<list.size();j++){

                if(FenmeroApplication.delIds.get(i).equals(list.get(j).getId())){

                    if(list.get(j).getReadflag().intValue()==0){

                        delNum++;

                    }

                    // Each matching item is removed from list.
                    list.remove(j);

                }

            }

        }

        // The badge changes only when at least one unread item was removed.
        if(delNum>0){

            mUpdateNum.updateNum(0,delNum);

        }

        if(adapter!=null){

            adapter.notifyDataSetChanged();

        }

    }

    @Override
    public void deleteAll() {

        // Unread items are counted before the list is cleared, because clearing would make the
        // count zero.
        if(unreadCount()>0){

            mUpdateNum.updateNum(0,unreadCount());

        }

        list.clear();

        if(adapter!=null){

            adapter.notifyDataSetChanged();

        }

    }

    @Override
    public void showData(List<HotAction> mlist, int count) {

        // A positive count replaces this tab's share of the total. For example, msgCount 7 with
        // performanceCount 3 and count 5 gives 7 - 3 + 5 = 9, and performanceCount becomes 5. A
        // count of 0 leaves both totals as they were.
        if(count>0){

            mUpdateNum.visibleDot(2);

            FenmeroApplication.msgCount = FenmeroApplication.msgCount - FenmeroApplication.performanceCount;

            FenmeroApplication.performanceCount = count;

            FenmeroApplication.msgCount = FenmeroApplication.msgCount + count;

        }

        // A null page only stops the loading-more indicator, and list and flags stay as they are.
        if(mlist==null){

            swipeToLoadLayout.setLoadingMore(false);

            return;

        }

        // Page 1 replaces the list and stops the refresh indicator. Only a full page re-enables
        // load-more, for example 10 rows when size is 10.
        if(num==1){

            list.clear();

            adapter.removeAllFooterView();

            swipeToLoadLayout.setRefreshing(false);

            if(mlist.size()==size){

                swipeToLoadLayout.setLoadMoreEnabled(true);

            }

        }

        // An empty page shows the empty-state layout when no earlier page left rows, and a short
        // page adds the end footer. Both disable further loading.
        if(mlist.size()==0){

            layout.setVisibility(list.isEmpty()?View.VISIBLE:View.INVISIBLE);

            swipeToLoadLayout.setLoadingMore(false);

            swipeToLoadLayout.setLoadMoreEnabled(false);

            adapter.notifyDataSetChanged();

        }else if(mlist.size()>0&&mlist.size()<size){

            layout.setVisibility(View.INVISIBLE);

            list.addAll(mlist);

            swipeToLoadLayout.setLoadingMore(false);

            swipeToLoadLayout.setLoadMoreEnabled(false);

            adapter.addFooterView(getNoDataView());

            adapter.notifyDataSetChanged();

        }else {

            // A full page leaves load-more as it was, so another page may still be requested.
            layout.setVisibility(View.INVISIBLE);

            list.addAll(mlist);

            swipeToLoadLayout.setLoadingMore(false);

            adapter.notifyDataSetChanged();

        }

    }

    public View getNoDataView(){

        // The footer height of 50 is in pixels. The params are set here because inflating with a
        // null parent applies none from the layout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 50);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_no_data, null);

        view.setLayoutParams(lp);

        return view;

    }

    @Override
    public void showNewreadMeg() {

    }

    @Override
    public void showLogMessage(LogMessageBean logMessageBean) {

    }

    @Override
    public void netError(String msg) {

        // Both indicators stop, whichever request failed.
        swipeToLoadLayout.setLoadingMore(false);

        swipeToLoadLayout.setRefreshing(false);

        // A later page that failed is asked for again by the next load-more.
        if(num>1){

            num--;

        }

    }

    /**
     * Counts the items in list with readflag 0. deleteAll uses it for the badge.
     */
    private int unreadCount(){

        int delNum=0;

        for(int j=0;j<list.size();j++){

            HotAction action = list.get(j);

            if(action.getReadflag().intValue()==0){

                delNum++;

            }

        }

        return delNum;

    }
}

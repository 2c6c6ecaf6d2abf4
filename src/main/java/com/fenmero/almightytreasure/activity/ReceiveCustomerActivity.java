/*
 * Shows a paged list of ReceiveCustomer entries filtered by the cardType and tag extras, with
 * pull-to-refresh and load-more at 15 rows a page. It reuses the voucher contract and presenter,
 * calling queryReceiveCustomer and taking answers in querySuccess, so showSuccess is left empty.
 * The state works as on the voucher screen: index, list and the adapter are shared, onRefresh
 * resets to page 1 and clears the list, onLoadMore bumps the page, netError steps it back, and the
 * length of each answer decides whether a footer ends the list.
 */
package com.fenmero.almightytreasure.activity;

import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.ReceiveCustomerAdapter;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.MyVoucherContract;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.model.bean.MyVoucher;
import com.fenmero.almightytreasure.model.bean.ReceiveCustomer;
import com.fenmero.almightytreasure.presenter.MyVoucherPresenterImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 接收人员界面
 */
public class ReceiveCustomerActivity extends BaseActivity implements
        OnRefreshListener,
        OnLoadMoreListener,
        MyVoucherContract.View,
        View.OnClickListener {
    private MyVoucherPresenterImpl presenter;
    /**
     * Backing list given to the adapter; it is only cleared and appended to, so the adapter always
     * reads this same list.
     */
    private List<ReceiveCustomer.ListBean> list=new ArrayList<>();
    private SwipeToLoadLayout swipeToLoadLayout;
    private ReceiveCustomerAdapter adapter;
    /**
     * 1-based number of the page last asked for; querySuccess uses index==1 to tell a first page
     * from one to append.
     */
    private int index=1;
    private LoginBean loginBean;
    private LinearLayout layout;
    /**
     * Page length for every request; an answer with fewer than 15 rows is taken as the last page.
     */
    private int size=15;
    private String cardType;
    private String tag;
    @Override
    public void initData() {
        Intent intent=getIntent();
        // Missing extras become empty strings, so every query sends a non-null cardType and tag;
        // both are read once here and reused by refresh and load-more.
        cardType=intent.getStringExtra("cardType")==null?"":intent.getStringExtra("cardType");
        tag=intent.getStringExtra("tag")==null?"":intent.getStringExtra("tag");
        loginBean= UserInfo.getInstance().getLoginBean();
        presenter=new MyVoucherPresenterImpl(this,this);
        // The first page request goes out while index is 1, so querySuccess treats the answer as a
        // first page.
        presenter.queryReceiveCustomer(loginBean.getToken(),index, size
                , cardType,tag,lifecycleSubject);
        RecyclerView swipe_target= (RecyclerView) findViewById(R.id.swipe_target);
        ImageView edit_back= (ImageView) findViewById(R.id.edit_back_iv);
        edit_back.setOnClickListener(this);
        swipeToLoadLayout= (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        layout= (LinearLayout) findViewById(R.id.ll_no_data);
        layout.setOnClickListener(this);
        TextView tv_tip= (TextView) findViewById(R.id.tv_tip);
        tv_tip.setText(getString(R.string.no_reciver));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // When a scroll comes to rest with no room left below, the layout is put into its
        // load-more state, as a pull-up would, so flinging to the end also asks for the next page.
        swipe_target.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean atBottom = !ViewCompat.canScrollVertically(recyclerView, 1);
                if (newState== RecyclerView.SCROLL_STATE_IDLE && atBottom) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });
        LinearLayoutManager linearLayout=new LinearLayoutManager(this);
        adapter=new ReceiveCustomerAdapter(R.layout.item_receive_customer,list
                ,this);
        adapter.setHasStableIds(true);
        swipe_target.setLayoutManager(linearLayout);
        swipe_target.setAdapter(adapter);
    }

    @Override
    public int getChildView() {
        return R.layout.activity_receive_customer;
    }

    @Override
    public void onRefresh() {
        index=1;
        // The list is emptied before the response arrives, and the adapter is told at once, so no
        // stale row stays shown whatever the response (or a failure) brings.
        list.clear();
        adapter.notifyDataSetChanged();
        presenter.queryReceiveCustomer(loginBean.getToken(),index, size
                , cardType,tag,lifecycleSubject);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before the request goes out; netError steps it back on failure.
        // Example: after a full first page of 15, index becomes 2 and rows 16 to 30 are asked for.
        index++;
        presenter.queryReceiveCustomer(loginBean.getToken(),index, size
                , cardType,tag,lifecycleSubject);
    }

    /**
     * Left empty: this screen only reacts to receiver lists through querySuccess.
     */
    @Override
    public void showSuccess(MyVoucher msg) {

    }

    @Override
    public void netError() {
        // Stops the indicators; the list stays, and a later page that failed is asked for again
        // by the next load-more.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        if (index>1){
            index--;
        }
    }

    @Override
    public void querySuccess(ReceiveCustomer msg) {
        // The panel is first hidden while keeping its space; the branches below then show it or
        // collapse it with GONE, and an empty later page leaves it in this state.
        layout.setVisibility(View.INVISIBLE);
        // With size 15, a first page of 0 rows shows the no-data panel, 1 to 14 rows adds the
        // footer and turns load-more off, and exactly 15 rows turns load-more on.
        if (index==1){
            if (msg.getList().isEmpty()){
                layout.setVisibility(View.VISIBLE);
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setLoadMoreEnabled(false);
                return;
            }
            if (msg.getList().size()<size){
                layout.setVisibility(View.GONE);
                list.addAll(msg.getList());
                int footerCount=adapter.getFooterViewsCount();
                // The count check keeps the footer to at most one, even when a refresh brings
                // another short page.
                if (footerCount==0){
                    adapter.addFooterView(getNoDataView());
                }
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setLoadMoreEnabled(false);
            }else {
                layout.setVisibility(View.GONE);
                list.addAll(msg.getList());
                // A full page may have more after it, so any footer left from an earlier short
                // result is removed and load-more is enabled for the user, not started.
                if(adapter.getFooterViewsCount()==1){
                    adapter.removeAllFooterView();
                }
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setLoadMoreEnabled(true);
            }
            swipeToLoadLayout.setRefreshing(false);
        }else {
            // An empty later page means the previous full page was the last: nothing is appended,
            // the footer is added once and load-more is turned off.
            if (msg.getList().isEmpty()){
                if (adapter.getFooterViewsCount()==0){
                    adapter.addFooterView(getNoDataView());
                }
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setLoadMoreEnabled(false);
            }else {
                // Example: with page 3 returning 6 rows, the list grows from 30 to 36 rows and the
                // footer marks the end.
                if (msg.getList().size()<size){
                    layout.setVisibility(View.GONE);
                    list.addAll(msg.getList());
                    if (adapter.getFooterViewsCount()==0){
                        adapter.addFooterView(getNoDataView());
                    }
                    swipeToLoadLayout.setLoadingMore(false);
                    swipeToLoadLayout.setLoadMoreEnabled(false);
                }else {
                    layout.setVisibility(View.GONE);
                    list.addAll(msg.getList());
                    // A full page may have more after it: the load ends so the next one can start.
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        }

        // Covers the appends; onRefresh told the adapter of its clear, which the empty-first-page
        // branch, returning before this, relies on.
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.edit_back_iv:
                this.finish();
                break;
            case R.id.ll_no_data:
                // Tapping the empty panel retries from page 1 with the same cardType and tag.
                onRefresh();
                break;
        }
    }
    /**
     * Builds the end-of-list footer. It is inflated without a parent, so the root's XML layout
     * attributes are dropped and full-width, 50-pixel-high params are set by hand. Each call makes
     * a new view, so callers check the footer count first.
     */
    public View getNoDataView(){
        LinearLayout.LayoutParams lp=
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,50);
        View view= LayoutInflater.from(this).inflate(R.layout.item_no_data,null);
        view.setLayoutParams(lp);
        return view;
    }
}

/*
 * Shows the logged-in user's message-center list. initData wires the views and asks the presenter
 * for messages using the stored login token. The presenter answers through the View callbacks
 * showData, updateUI and netError. Tapping a message either opens its target URL in
 * WebViewActivity or, when it has no URL, shows its description in a dialog; either way the
 * presenter is then asked to update that message's status, and updateUI marks the remembered row
 * as read. Pull-to-refresh repeats the same query, and the status bar is recoloured on creation
 * and whenever the fragment is shown again.
 */
package com.fenmero.almightytreasure.fragment;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.MessageAdapter;
import com.fenmero.almightytreasure.base.BaseFragment;
import com.fenmero.almightytreasure.contract.QueryMessageCenterContract;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.model.bean.MsgCenter;
import com.fenmero.almightytreasure.presenter.QueryMsgCenterPresenterImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */

public class MsgFragment extends BaseFragment implements QueryMessageCenterContract.View {

    private RecyclerView mRecyclerView;
    private QueryMsgCenterPresenterImpl presenter;
    private LoginBean loginBean;
    /**
     * Backing list shared with messageAdapter; showData replaces its contents in place, so the
     * adapter keeps pointing at the same list instance.
     */
    private List<MsgCenter> appMessageBeanList;
    private MessageAdapter messageAdapter;
    public Toolbar mToolBar;
    /**
     * clickedMsg and index record the last tapped message, so updateUI, which runs after the
     * status request, knows which row to mark.
     */
    private MsgCenter clickedMsg;
    private LinearLayout layout;
    private TextView tvTip;
    private int index;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public int getChildView() {
        return R.layout.fragment_msg;
    }

    @Override
    public void initData() {
        mToolBar = (Toolbar) findView(R.id.toolbar);
        layout = (LinearLayout) findView(R.id.ll_no_data);
        tvTip = (TextView) findView(R.id.tv_tip);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.easylayout);
        // The listener reads presenter and loginBean only when a swipe happens, so it relies on
        // both being assigned further down in initData before the user can pull.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.queryMessageCenter(loginBean.getToken(), lifecycleSubject);
            }
        });
        // The login bean from the UserInfo singleton supplies the token for every presenter call
        // in this fragment.
        loginBean = UserInfo.getInstance().getLoginBean();
        mRecyclerView = (RecyclerView) findView(R.id.recyclerview);
        presenter = new QueryMsgCenterPresenterImpl(getActivity(), this);
        // The first query is issued before appMessageBeanList and messageAdapter are created
        // below, and showData uses both when the reply comes back.
        presenter.queryMessageCenter(loginBean.getToken(), lifecycleSubject);
        appMessageBeanList = new ArrayList<>();
        messageAdapter = new MessageAdapter(R.layout.item_message, appMessageBeanList);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickedMsg = appMessageBeanList.get(position);
                index = position;
                // A message with a null or empty target URL has nothing to open, so its
                // description is shown in a dialog instead.
                if (clickedMsg == null || clickedMsg.getMsgTargetUrl() == null || clickedMsg.getMsgTargetUrl().equals("")) {
                    showDialog(clickedMsg);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", clickedMsg.getMsgTargetUrl());
                    // A null title is passed as an empty string so the web page always receives a
                    // non-null name.
                    bundle.putString("app_name", clickedMsg.getTitle() == null ? "" : clickedMsg.getTitle());
                    InvokeStartActivityUtils.startActivity(getActivity(), WebViewActivity.class, bundle, false);
                }
                // Runs after either branch, so every tap reports the message to the presenter; a
                // null id is sent as an empty string.
                presenter.setMessageCenterStatus(loginBean.getToken(), clickedMsg.getId() == null ? "" : clickedMsg.getId(), lifecycleSubject);
            }
        });
        mRecyclerView.setLayoutManager(linearLayout);
        mRecyclerView.setAdapter(messageAdapter);
        setBarColor(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, R.color.orange);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setBarColor(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, R.color.orange);
        }
    }


    @Override
    public void lazyLoadData() {
    }

    @Override
    public void showSuccessToast(String msg) {
    }

    @Override
    public void showData(List<MsgCenter> list) {
        // Stops the refresh spinner and hides the empty-state view first; a null list leaves the
        // current rows untouched.
        refreshLayout.setRefreshing(false);
        layout.setVisibility(View.INVISIBLE);
        if (list != null) {
            // An empty reply shows the tip and still clears the old rows, e.g. 3 rows on screen
            // and an empty reply leave 0 rows plus the empty-state view.
            if (list.size() == 0) {
                layout.setVisibility(View.VISIBLE);
                tvTip.setText("暂时没有消息");
            }
            appMessageBeanList.clear();
            appMessageBeanList.addAll(list);
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a dialog from R.layout.alert that shows the message description; the OK button
     * dismisses it, the back key can cancel it, and touches outside it do not.
     */
    private void showDialog(MsgCenter msg) {
        final Dialog tip = new Dialog(getActivity(), R.style.Loading_dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.alert, null);
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        TextView info = (TextView) view.findViewById(R.id.tv_info);
        info.setText(msg.getDescription() == null ? "" : msg.getDescription());
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tip.dismiss();
            }
        });
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_tips);
        tip.setCancelable(true);
        tip.setCanceledOnTouchOutside(false);
        tip.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tip.setContentView(layout);
        tip.show();
    }

    public void setBarColor(int option, int colors) {
        // Status bar flags and colour are applied only on Lollipop (API 21) and later, because
        // setStatusBarColor does not exist on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.setSystemUiVisibility(option);
            getActivity().getWindow().setStatusBarColor(getResources().getColor(colors));
        }
    }

    @Override
    public void updateUI() {
        // Sets the read flag of the last tapped row to "1"; the size check skips the update when
        // the list is empty.
        if (appMessageBeanList.size() != 0) {
            appMessageBeanList.get(index).setReadflag("1");
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void netError() {
        // On failure only the refresh spinner is stopped, and the list keeps its previous
        // contents.
        refreshLayout.setRefreshing(false);
    }
}

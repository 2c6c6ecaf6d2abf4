package com.fenmero.almightytreasure.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.HotActionAdapter;
import com.fenmero.almightytreasure.adapter.MessageListAdpter;
import com.fenmero.almightytreasure.base.BaseFragment;
import com.fenmero.almightytreasure.contract.IChoseAll;
import com.fenmero.almightytreasure.contract.IHotActionEdit;
import com.fenmero.almightytreasure.contract.INotifyDataChanged;
import com.fenmero.almightytreasure.contract.IUpdateNum;
import com.fenmero.almightytreasure.contract.IUpdateReadMsg;
import com.fenmero.almightytreasure.contract.NewMsgCenterContract;
import com.fenmero.almightytreasure.model.bean.HotAction;
import com.fenmero.almightytreasure.model.bean.LogMessageBean;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.presenter.NewMsgCenterPresenterImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.widget.WrapContentLinearLayoutManager;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import static com.fenmero.almightytreasure.base.FenmeroApplication.delIds;
import static com.fenmero.almightytreasure.base.FenmeroApplication.hotCount;
import static com.fenmero.almightytreasure.base.FenmeroApplication.msgCount;
import static com.fenmero.almightytreasure.base.FenmeroApplication.pendingCount;
import static com.fenmero.almightytreasure.base.FenmeroApplication.performanceCount;
import static com.fenmero.almightytreasure.base.FenmeroApplication.systemCount;

/**
 * 消息中心
 */

public class MsgCenterFragment extends BaseFragment implements View.OnClickListener, NewMsgCenterContract.View, IUpdateNum, OnRefreshListener, OnLoadMoreListener, IHotActionEdit {
    NewMsgCenterPresenterImpl newMsgCenterPresenter;
    private CheckBox cbEdit, cbAll;
    private RelativeLayout rlEdit;
    private LinearLayout layout;
    private TextView tvAll;

    /**
     * One subject is passed to every presenter request made by this fragment.
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
    private GridView gridView;
    private MessageListAdpter mCodeAdapter;
    private TextView mCountTv;
    private RecyclerView swipeTarget;
    public SwipeToLoadLayout swipeToLoadLayout;
    private HotActionAdapter madapter;
    public List<HotAction> list = new ArrayList<>();

    /**
     * num is the 1-based page index sent to the server, and size is the page length. editing is
     * true while the list is in edit mode.
     */
    private int num = 1;
    private int size = 10;
    private boolean editing;

    @Override
    public void lazyLoadData() {

    }

    @Override
    public void initData() {
        newMsgCenterPresenter = new NewMsgCenterPresenterImpl(getActivity(), this);
        newMsgCenterPresenter.getIdCodes("messageType", lifecycleSubject);
        gridView = (GridView) findView(R.id.messagetype_gv);
        swipeTarget = (RecyclerView) findView(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findView(R.id.swipeToLoadLayout);
        layout = (LinearLayout) findView(R.id.ll_no_data);
        mCountTv = (TextView) findView(R.id.count_tv);
        TextView tvTip = (TextView) findView(R.id.tv_tip);
        tvTip.setText(getString(R.string.no_msg));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // When scrolling stops and the list cannot scroll further down, the load-more state is
        // switched on, which triggers onLoadMore.
        swipeTarget.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //当前滚动到底部
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        swipeToLoadLayout.setLoadingMore(true);
                    }
                }
            }
        });
        // The adapter works on this same list field, so any change to list needs a
        // notifyDataSetChanged afterwards.
        madapter = new HotActionAdapter(R.layout.item_msg_center, list, 0);
        madapter.setHasStableIds(true);
        swipeTarget.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        swipeTarget.setAdapter(madapter);
        tvAll = (TextView) findView(R.id.tv_all);
        findView(R.id.clearread_tv).setOnClickListener(this);//清空未读标记
        cbEdit = (CheckBox) findView(R.id.cb_edit);
        rlEdit = (RelativeLayout) findView(R.id.rl_edit);
        cbAll = (CheckBox) findView(R.id.cb_all);
        tvAll.setOnClickListener(this);
        cbEdit.setOnClickListener(this);
        cbAll.setOnClickListener(this);
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {      //列表点击事件
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                HotAction hotAction = list.get(i);
                // Taps are ignored in edit mode, so that selecting rows does not mark them as
                // read.
                if (!editing) {
                    // Only unread items (readflag 0) send the read request and lower the counters.
                    // The per-type counter for the item's classification and the total each drop
                    // by one. For example, a HotMsg with hotCount 3 and msgCount 5 leaves 2 and 4.
                    // An unknown classification lowers only the total.
                    if (hotAction.getReadflag().intValue() == 0) {
                        newMsgCenterPresenter.readNewMsgCenter(UserInfo.getInstance().getLoginBean().getToken(), hotAction.getMsgType() == null ? "" : hotAction.getMsgType(), hotAction.getId(), lifecycleSubject);//发送接口
                        switch (hotAction.getClassification()) {
                            case "HotMsg":
                                hotCount--;
                                break;
                            case "PendingMsg":
                                pendingCount--;
                                break;
                            case "PerformanceMsg":
                                performanceCount--;
                                break;
                            case "SystemMsg":
                                systemCount--;
                                break;
                        }
                        msgCount--;
                    }
                    mCountTv.setText("您有未读消息" + msgCount + "条");
                    // The item is marked read locally right away, without waiting for the server
                    // reply.
                    hotAction.setReadflag(1);
                    adapter.notifyDataSetChanged();
                    // The grid adapter, once the message types have come, is redrawn so that the
                    // per-type counts show the new values.
                    if (mCodeAdapter != null) {
                        mCodeAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public int getChildView() {
        return R.layout.fragment_msg_center;
    }

    @Override
    public void updateNum(int msgType, int num) {
    }

    @Override
    public void visibleDot(int visible) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 and leaves edit mode each time the fragment resumes.
        num = 1;
        newMsgCenterPresenter.getLogMsgCenter(num, size, lifecycleSubject);
        cancelItems();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void showData(List<HotAction> list, int count) {
        // Builds a new grid adapter on every call, replacing the one used by later count
        // refreshes.
        mCodeAdapter = new MessageListAdpter(getContext(), 4);
        mCodeAdapter.set(list);
        gridView.setAdapter(mCodeAdapter);
    }

    @Override
    public void showLogMessage(LogMessageBean bean) {
        // Server totals overwrite the local counters and the counts stored on the login bean, so
        // later decrements start from these values.
        mCountTv.setText("您有未读消息" + bean.getCount() + "条");
        LoginBean loginBean = UserInfo.getInstance().getLoginBean();
        loginBean.getLogmessage().setHotCount(bean.getHotCount());
        loginBean.getLogmessage().setPendingCount(bean.getPendingCount());
        loginBean.getLogmessage().setPerformanceCount(bean.getPerformanceCount());
        loginBean.getLogmessage().setSystemCount(bean.getSystemCount());
        hotCount = bean.getHotCount();
        pendingCount = bean.getPendingCount();
        performanceCount = bean.getPerformanceCount();
        systemCount = bean.getSystemCount();
        msgCount = bean.getCount();
        if (mCodeAdapter != null) {
            mCodeAdapter.notifyDataSetChanged();
        }
        // A null page means there is nothing more to load. The list is left as it is and only the
        // loading indicator stops.
        if (bean.getMsgCenterBo() == null) {
            //如果bean.getMsgCenterBo()为空，表示当前全部已经加载完毕，取消加载
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            // Page 1 replaces the list and drops the footer. Load-more is enabled only when the
            // first page is full (size, 10 items).
            if (num == 1) {
                list.clear();
                madapter.removeAllFooterView();
                swipeToLoadLayout.setRefreshing(false);//当数据成功获取时将加载状态关闭
                if (bean.getMsgCenterBo().size() == size) {
                    swipeToLoadLayout.setLoadMoreEnabled(true);
                }
            }
            // An empty page turns load-more off, and shows the no-data layout when no earlier page
            // left messages; the adapter learns of the clear above.
            if (bean.getMsgCenterBo().size() == 0) {
                layout.setVisibility(list.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setLoadMoreEnabled(false);
                madapter.notifyDataSetChanged();
            } else if (bean.getMsgCenterBo().size() > 0 && bean.getMsgCenterBo().size() < size) {
                layout.setVisibility(View.INVISIBLE);
                list.addAll(bean.getMsgCenterBo());
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setLoadMoreEnabled(false);
                madapter.addFooterView(getNoDataView());
                madapter.notifyDataSetChanged();
            } else {
                layout.setVisibility(View.INVISIBLE);
                list.addAll(bean.getMsgCenterBo());
                swipeToLoadLayout.setLoadingMore(false);
                madapter.notifyDataSetChanged();
            }
            // Subscribers receive 6 while unread messages remain and 5 when none do.
            EventBus.getDefault().post(new INotifyDataChanged() {
                @Override
                public int changed() {
                    return msgCount > 0 ? 6 : 5;
                }
            });
        }

    }

    /**
     * 清除未读消息成功后,刷新UI
     */
    @Override
    public void showNewreadMeg() {
        // Runs after the server has cleared the unread marks. Every loaded item becomes read and
        // all counters go to zero.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setReadflag(1);
        }
        mCountTv.setText("您有未读消息" + 0 + "条");
        hotCount = 0;
        pendingCount = 0;
        performanceCount = 0;
        systemCount = 0;
        madapter.notifyDataSetChanged();
        if (mCodeAdapter != null) {
            mCodeAdapter.notifyDataSetChanged();
        }
        msgCount = 0;
        // Posts 5, the same value showLogMessage sends when no unread messages remain.
        EventBus.getDefault().post(new INotifyDataChanged() {
            @Override
            public int changed() {
                return 5;
            }
        });
    }

    @Override
    public void netError(String str) {
        // Both indicators are stopped so the swipe layout does not stay stuck in a loading state.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // The page index is advanced before the request, so the response is appended rather than
        // replacing the list.
        num = num + 1;
        newMsgCenterPresenter.getLogMsgCenter(num, size, lifecycleSubject);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes showLogMessage clear the list before adding the response.
        num = 1;
        newMsgCenterPresenter.getLogMsgCenter(num, size, lifecycleSubject);

    }

    @Override
    public void editItem() {
        // Setting editing blocks item taps and IUpdateReadMsg handling until cancelEdit runs. The
        // footer is removed while editing.
        editing = true;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setVisible(true);
        }
        madapter.removeAllFooterView();
        madapter.notifyDataSetChanged();
    }

    @Override
    public void cancelEdit() {
        // Clears selection marks and hides the checkboxes. delIds is left untouched here.
        editing = false;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(false);
            list.get(i).setVisible(false);
        }
        madapter.notifyDataSetChanged();
    }

    /**
     * 全选
     *
     * @param isChecked 是否选中
     */
    @Override
    public void editAll(boolean isChecked) {
        // delIds is an application-wide list. Checking adds every loaded id, and unchecking
        // empties it completely.
        if (isChecked) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChecked(true);
                delIds.add(list.get(i).getId());
            }
            tvAll.setBackgroundResource(R.drawable.bg_megdelete_on);
        } else {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChecked(false);
            }
            delIds.clear();
            tvAll.setBackgroundResource(R.drawable.bg_megdelete);
        }
        madapter.removeAllFooterView();
        madapter.notifyDataSetChanged();
    }

    @Override
    public void delete() {
        int delNum = 0;
        for (int i = 0; i < delIds.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (delIds.get(i).equals(list.get(j).getId())) {
                    if (list.get(j).getReadflag().intValue() == 0) {
                        delNum++;
                    }
                    list.remove(j);
                }
            }
        }
        if (madapter != null) {
            madapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteAll() {
        if (unreadCount() > 0) {
        }
        list.clear();
        if (madapter != null) {
            madapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventMainThread(IChoseAll chose) {
        // The category screen's checkboxes post this too; only this list's edit mode may check cb_all.
        if (editing && chose.isChoseAll()) {
            cbAll.setChecked(true);
        } else {
            cbAll.setChecked(false);
        }
        if (delIds.size() > 0) {
            tvAll.setBackgroundResource(R.drawable.bg_megdelete_on);
        } else {
            tvAll.setBackgroundResource(R.drawable.bg_megdelete);
        }
    }

    @Subscribe
    public void onEventMainThread(IUpdateReadMsg action) {
        if (action != null && !editing) {
            if (action.updateReadMsg().getReadflag().intValue() == 0) {
                newMsgCenterPresenter.readNewMsgCenter(UserInfo.getInstance().getLoginBean().getToken(), action.updateReadMsg().getMsgType() == null ? "" : action.updateReadMsg().getMsgType(), action.updateReadMsg().getId(), lifecycleSubject);//发送接口
                switch (action.updateReadMsg().getClassification()) {
                    case "HotMsg":
                        hotCount--;
                        break;
                    case "PendingMsg":
                        pendingCount--;
                        break;
                    case "PerformanceMsg":
                        performanceCount--;
                        break;
                    case "SystemMsg":
                        systemCount--;
                        break;
                }
                msgCount--;
            }
            mCountTv.setText("您有未读消息" + msgCount + "条");
            action.updateReadMsg().setReadflag(1);
            madapter.notifyDataSetChanged();
            if (mCodeAdapter != null) {
                mCodeAdapter.notifyDataSetChanged();
            }
            if (msgCount == 0) {
                EventBus.getDefault().post(new INotifyDataChanged() {
                    @Override
                    public int changed() {
                        return 5;
                    }
                });
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Checking enters edit mode and disables refresh and load-more. Unchecking leaves edit
            // mode through editAndDelete.
            case R.id.cb_edit:
                if (cbEdit.isChecked()) {
                    swipeToLoadLayout.setLoadMoreEnabled(false);
                    swipeToLoadLayout.setRefreshEnabled(false);
                    editItem();
                    cbEdit.setText("取消");
                    rlEdit.setVisibility(View.VISIBLE);
                } else {
                    editAndDelete();
                }
                break;
            case R.id.cb_all:
                if (cbAll.isChecked()) {
                    editAll(true);
                } else {
                    editAll(false);
                }
                break;
            case R.id.tv_all:
                // The delete dialog (mode 1) opens only when something is selected.
                if (delIds.size() != 0) {
                    showMegcancelDialog(getContext(), "确认删除消息吗？", "确定", 1);
                }
                break;
            case R.id.clearread_tv://清空未读标记
                // The clear dialog (mode 0) opens only while unread messages exist. Its confirm
                // button calls clearUnReadMeg.
                if (msgCount > 0) {
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            newMsgCenterPresenter.clearUnReadMeg(lifecycleSubject);
                        }
                    };
                    showMegcancelDialog(getContext(), "是否要清除所有未读标记？", "清除", 0);
                }
                break;
        }
    }

    /**
     * Leaves edit mode and empties delIds. This must run after delIds has been serialized for the
     * delete request.
     */
    private void editAndDelete() {
        cbEdit.setText("编辑");
        rlEdit.setVisibility(View.GONE);
        cbAll.setChecked(false);
        cbEdit.setChecked(false);
        cancelItems();
        delIds.clear();
        tvAll.setBackgroundResource(R.drawable.bg_megdelete);
    }

    /**
     * Re-enables refresh. Load-more is re-enabled only when the list has items.
     */
    private void cancelItems() {
        if (cbEdit.isChecked()) {//编辑状态
            cbEdit.setText("编辑");
            rlEdit.setVisibility(View.GONE);
            cbAll.setChecked(false);
        }
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshEnabled(true);
            if (list.size() != 0) {
                swipeToLoadLayout.setLoadMoreEnabled(true);
            }
            cancelEdit();
        }
    }

    /**
     * 列表底部的无更多数据提示
     */
    public View getNoDataView() {
        // The footer height of 50 is in pixels, because LayoutParams takes raw pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 50);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_no_data, null);
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters only when this fragment is currently registered with EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 计算未读消息的个数
     */
    private int unreadCount() {
        int delNum = 0;
        for (int i = 0; i < list.size(); i++) {
            HotAction hotAction = list.get(i);
            if (hotAction.getReadflag().intValue() == 0) {
                delNum++;
            }
        }
        return delNum;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void showMegcancelDialog(Context context, String content, String buttonText, int mode) {
        View view = LayoutInflater.from(context).inflate(R.layout.alert_meg_cancel_listener, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_message);
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.Loading_dialog1)
                .setView(view)
                .setCancelable(true)
                .create();
        alertDialog.show();
        textView.setText(content);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        TextView okTv = (TextView) view.findViewById(R.id.tv_confirm);
        okTv.setText(buttonText);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The local list is updated first, then delIds is serialized for the request, and
                // only then does editAndDelete clear it. Reordering these steps would send an
                // empty id list.
                if (mode == 1) {
                    if (cbAll.isChecked()) {
                        deleteAll();
                    } else {
                        delete();
                    }
                    newMsgCenterPresenter.deleteNewMsgCenter(JSON.toJSONString(delIds), lifecycleSubject);
                    editAndDelete();
                } else if (mode == 0) {
                    newMsgCenterPresenter.clearUnReadMeg(lifecycleSubject);
                }
                alertDialog.dismiss();
            }
        });
    }


    /**
     * Requests the current page. It does nothing until initData has created the presenter.
     */
    public void reloadMeg() {
        if (newMsgCenterPresenter != null) {
            newMsgCenterPresenter.getLogMsgCenter(num, size, lifecycleSubject);
        }
    }
}

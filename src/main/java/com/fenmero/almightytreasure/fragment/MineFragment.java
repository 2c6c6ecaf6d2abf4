/*
 * Builds the mine tab from the logged-in user held by UserInfo. initData fills the header, wires
 * the row clicks, and asks MinePresenterImpl for the rows. The rows come back through showData
 * into the list that MeAdapter displays. Row clicks dispatch on module code, and an EventBus
 * avatar event refreshes the header image. The fetch is passed lifecycleSubject, which emits
 * DESTROY when the fragment is destroyed.
 */
package com.fenmero.almightytreasure.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.activity.MyInfoActivity;
import com.fenmero.almightytreasure.activity.SettingActivity;
import com.fenmero.almightytreasure.adapter.MeAdapter;
import com.fenmero.almightytreasure.base.BaseFragment;
import com.fenmero.almightytreasure.contract.MineContract;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.model.bean.MeSetting;
import com.fenmero.almightytreasure.model.bean.UploadImgBean;
import com.fenmero.almightytreasure.model.bean.UserBean;
import com.fenmero.almightytreasure.presenter.MinePresenterImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The "mine" tab: a header with the user's avatar, name and code that opens MyInfoActivity, and the
 * rows of /authority/module/mine. The row whose module code is "setting" opens SettingActivity; any
 * other row opens its modueluri in WebViewActivity.
 */
public class MineFragment extends BaseFragment implements MineContract.View {
    /**
     * Module code of the one row handled natively instead of as a web page.
     */
    private static final String SETTING_CODE = "setting";
    /**
     * The same instance is handed to MeAdapter, so showData refills it in place and then only
     * needs to notify.
     */
    private final List<MeSetting> rows = new ArrayList<>();
    private MeAdapter adapter;
    private SimpleDraweeView head;

    @Override
    public int getChildView() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        // A login bean must be present here; its agent info may still be null, in which case the
        // header keeps its layout defaults.
        LoginBean loginBean = UserInfo.getInstance().getLoginBean();
        head = findView(R.id.mine_head_img);
        UserBean user = loginBean.getAgentInfo();
        if (user != null) {
            ((TextView) findView(R.id.tv_name)).setText(user.getUsername() == null ? "" : user.getUsername());
            ((TextView) findView(R.id.tv_no)).setText(user.getUsercode() == null ? "" : user.getUsercode());
            // A null photo path becomes an empty Uri, since Uri.parse does not accept null.
            head.setImageURI(Uri.parse(user.getProfilephoto() == null ? "" : user.getProfilephoto()));
        }
        findView(R.id.rl_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvokeStartActivityUtils.startActivity(getActivity(), MyInfoActivity.class, null, false);
            }
        });
        RecyclerView rv = findView(R.id.rv_mine);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter reads rows directly, and the clicks below index the same list by position.
        adapter = new MeAdapter(getActivity(), R.layout.item_me, rows);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                MeSetting row = rows.get(position);
                // The constant comes first so a null module code falls through to the web-page
                // branch.
                if (SETTING_CODE.equals(row.getModulecode())) {
                    InvokeStartActivityUtils.startActivity(getActivity(), SettingActivity.class, null, false);
                    return;
                }
                Bundle bundle = new Bundle();
                // A null address or name is passed as an empty string, while bfd_code is passed as
                // it is, null included.
                bundle.putString("web_url", row.getModueluri() == null ? "" : row.getModueluri());
                bundle.putString("app_name", row.getModulename() == null ? "" : row.getModulename());
                bundle.putString("bfd_code", row.getBfdCode());
                InvokeStartActivityUtils.startActivity(getActivity(), WebViewActivity.class, bundle, false);
            }
        });
        rv.setAdapter(adapter);
        // The presenter is not kept; its results arrive through showData and showError on this
        // view.
        new MinePresenterImpl(getActivity(), this).getMine(loginBean.getToken(), lifecycleSubject);
    }

    /**
     * Nothing extra runs on first visibility, because the rows are already requested in initData.
     */
    @Override
    public void lazyLoadData() {
    }

    /**
     * Each inner list is one group: its first row carries the group divider.
     */
    @Override
    public void showData(List<List<MeSetting>> list) {
        // Cleared first, so a second response replaces the rows instead of appending duplicates.
        rows.clear();
        for (List<MeSetting> group : list) {
            for (int i = 0; i < group.size(); i++) {
                // For groups [[a,b],[c]], rows become a,b,c, with a and c flagged as group starts.
                group.get(i).setGroup(i == 0);
                rows.add(group.get(i));
            }
        }
        // A full refresh is needed because every row and its group flag may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showNormalShortToast(msg);
    }

    /**
     * MyInfoActivity posts the uploaded avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UploadImgBean bean) {
        // Runs on the main thread and relies on head having been set in initData.
        head.setImageURI(Uri.parse(bean.getPicPath() == null ? "" : bean.getPicPath()));
    }
}

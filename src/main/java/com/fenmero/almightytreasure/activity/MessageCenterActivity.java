/*
 * Shows one message category in message_fl and runs an edit bar over the list in currentFragment.
 * The ids picked for deletion live in the static delIds from FenmeroApplication, which is shared
 * beyond this screen. The bar reads delIds to color the delete button, and the confirm dialog
 * sends it as JSON to NewMsgCenterPresenterImpl. editAndDelete, cancelEdit and onDestroy all empty
 * delIds, and an IChoseAll event keeps the select-all box in step with the list.
 */
package com.fenmero.almightytreasure.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.IChoseAll;
import com.fenmero.almightytreasure.fragment.HotActionFragment;
import com.fenmero.almightytreasure.fragment.PendFragment;
import com.fenmero.almightytreasure.presenter.NewMsgCenterPresenterImpl;

import org.greenrobot.eventbus.Subscribe;

import static com.fenmero.almightytreasure.base.FenmeroApplication.delIds;

/**
 * The messages of one category (extra CLASSIFICATION, titled CODENAME): "PendingMsg" shows its
 * sub-tabs (PendFragment), any other category one HotActionFragment. The edit bar checks, selects
 * all and deletes through currentFragment.
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are intent extra keys; CLASSIFICATION is also passed on to HotActionFragment as an
     * argument.
     */
    public static final String CLASSIFICATION = "CLASSIFICATION";
    public static final String SUBCATEGORY = "SUBCATEGORY";
    public static final String CODENAME = "CODENAME";

    /**
     * The list the edit bar works on; PendFragment sets it on each sub-tab switch.
     */
    public HotActionFragment currentFragment;
    private CheckBox cbEdit, cbAll;
    private RelativeLayout rlEdit;
    private TextView tvAll;

    @Override
    public int getChildView() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initData() {
        String classification = getIntent().getStringExtra(CLASSIFICATION);
        ((TextView) findView(R.id.title_tv)).setText(getIntent().getStringExtra(CODENAME));
        findView(R.id.tv_back).setOnClickListener(this);
        cbEdit = findView(R.id.cb_edit);
        cbAll = findView(R.id.cb_all);
        rlEdit = findView(R.id.rl_edit);
        tvAll = findView(R.id.tv_all);
        cbEdit.setOnClickListener(this);
        cbAll.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        Fragment fragment;
        // For "PendingMsg", currentFragment is still null here, and the edit box stays off until a
        // sub-tab sets it.
        if ("PendingMsg".equals(classification)) {
            fragment = new PendFragment();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(CLASSIFICATION, classification);
            currentFragment = new HotActionFragment();
            currentFragment.setArguments(bundle);
            fragment = currentFragment;
        }
        // commit is asynchronous, so the fragment's views may not exist yet when initData returns.
        getSupportFragmentManager().beginTransaction().add(R.id.message_fl, fragment).commit();
        // The bar starts hidden, and any ids left from an earlier screen are dropped.
        editAndDelete();
    }

    /**
     * Resets the edit bar and empties the ids chosen for deletion.
     */
    public void editAndDelete() {
        cbEdit.setText("编辑");
        cbEdit.setChecked(false);
        cbAll.setChecked(false);
        rlEdit.setVisibility(View.GONE);
        delIds.clear();
        tvAll.setBackgroundResource(R.drawable.bg_megdelete);
    }

    /**
     * Leaves edit mode: the bar and the list's checkboxes go, and pull-to-refresh comes back.
     */
    private void cancelEdit() {
        editAndDelete();
        currentFragment.cancelEdit();
        // Refresh was turned off on entering edit mode, so the list could not reload under the
        // checked rows until now.
        currentFragment.swipeToLoadLayout.setRefreshEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.cb_edit:
                // The box toggles before onClick runs, so isChecked is the new state; when there
                // is no list yet, the box is forced back off.
                if (currentFragment == null) {
                    cbEdit.setChecked(false);
                } else if (cbEdit.isChecked()) {
                    currentFragment.swipeToLoadLayout.setRefreshEnabled(false);
                    currentFragment.editItem();
                    cbEdit.setText("取消");
                    rlEdit.setVisibility(View.VISIBLE);
                } else {
                    cancelEdit();
                }
                break;
            case R.id.cb_all:
                // The button takes its active look as soon as delIds holds any id, e.g. after
                // select-all on a non-empty list.
                currentFragment.editAll(cbAll.isChecked());
                tvAll.setBackgroundResource(delIds.isEmpty() ? R.drawable.bg_megdelete : R.drawable.bg_megdelete_on);
                break;
            case R.id.tv_all:
                // An empty selection opens no dialog.
                if (!delIds.isEmpty()) {
                    showDeleteDialog();
                }
                break;
        }
    }

    private void showDeleteDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.alert_meg_cancel_listener, null);
        ((TextView) view.findViewById(R.id.tv_message)).setText("确认删除消息吗？");
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Loading_dialog1).setView(view).setCancelable(true).create();
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are sent before cancelEdit empties them.
                if (cbAll.isChecked()) {
                    // The select-all box decides between deleteAll and delete, then the same
                    // delIds go to the server, with the fragment as the presenter's view.
                    currentFragment.deleteAll();
                } else {
                    currentFragment.delete();
                }
                new NewMsgCenterPresenterImpl(MessageCenterActivity.this, currentFragment).deleteNewMsgCenter(JSON.toJSONString(delIds), lifecycleSubject);
                cancelEdit();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Subscribe
    public void onEventMainThread(IChoseAll chose) {
        // Copies the list's all-chosen state into the box and recolors the delete button from
        // delIds.
        cbAll.setChecked(chose.isChoseAll());
        tvAll.setBackgroundResource(delIds.isEmpty() ? R.drawable.bg_megdelete : R.drawable.bg_megdelete_on);
    }

    @Override
    protected void onDestroy() {
        // Ids checked here must not be deleted later from the message tab.
        delIds.clear();
        super.onDestroy();
    }
}

/*
 * Hosts five tab fragments in one container and switches between them by hiding all but the chosen
 * one. initData creates the fragments or recovers them by tag, commits them at once and shows
 * home. Tab clicks, EventBus notices and startup all go through showTab, which also sets the tab
 * highlight and the status bar. Results of requests 101, 102 and 304 that reach this activity are
 * handed on to the training fragment.
 */
package com.fenmero.almightytreasure.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.INotifyDataChanged;
import com.fenmero.almightytreasure.fragment.HomeFragmentBranch;
import com.fenmero.almightytreasure.fragment.MineFragment;
import com.fenmero.almightytreasure.fragment.MsgCenterFragment;
import com.fenmero.almightytreasure.fragment.NewHomeFragment;
import com.fenmero.almightytreasure.fragment.WorkPlatformFragment;
import com.fenmero.almightytreasure.fragment.ZhanYeFolderFragment;
import com.fenmero.almightytreasure.utils.AppManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：底部五个标签（首页、消息、培训、展业夹、我的），切换时隐藏/显示各自的页面。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final int TAB_HOME = 0;
    private static final int TAB_MSG = 1;
    private static final int TAB_TRAINING = 2;
    private static final int TAB_FOLDER = 3;
    private static final int TAB_MINE = 4;

    /**
     * Indexed by the TAB_ constants; slot i holds the fragment tagged "tab" + i.
     */
    private final Fragment[] fragments = new Fragment[5];
    private TextView[] tabs;
    private ImageView msgDot;

    @Override
    public int getChildView() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        AppManager.getAppManager().addActivity(this);
        tabs = new TextView[]{findView(R.id.tab_home), findView(R.id.tab_msg), findView(R.id.tab_training),
                findView(R.id.tab_folder), findView(R.id.tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        msgDot = findView(R.id.img_msg_dot);
        // Every tab is added at once, so the message tab loads its unread count (the dot) from the start.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // A fragment the system restored after recreation is reused by its tag, so no second
            // copy is added.
            fragments[i] = fm.findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                fragments[i] = newTab(i);
                ft.add(R.id.fl_content, fragments[i], "tab" + i);
            }
        }
        // The commit is synchronous, so the fragments exist before showTab hides and shows them.
        ft.commitNowAllowingStateLoss();
        showTab(TAB_HOME);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // Tabs are matched by identity, and a tab's position in the array is its index.
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    private Fragment newTab(int index) {
        switch (index) {
            case TAB_MSG:
                return new MsgCenterFragment();
            case TAB_TRAINING:
                return new WorkPlatformFragment();
            case TAB_FOLDER:
                return new ZhanYeFolderFragment();
            case TAB_MINE:
                return new MineFragment();
            // TAB_HOME and any unknown index get the home fragment.
            default:
                return new NewHomeFragment();
        }
    }

    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Every other fragment is hidden, so exactly one is visible. For example, index 3 shows
        // the folder fragment and hides the other four.
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
        }
        ft.commitNowAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) {
            // Only the chosen tab is marked selected.
            tabs[i].setSelected(i == index);
        }
        setBarColor(index);
    }

    private void setBarColor(int index) {
        // The training and folder branches cast their slot to the class newTab makes for it, so
        // newTab's mapping must match these branches.
        if (index == TAB_TRAINING) {
            ((WorkPlatformFragment) fragments[index]).setBarColor(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, R.color.main_status_bar);
        } else if (index == TAB_FOLDER) {
            ((ZhanYeFolderFragment) fragments[index]).setBarColor(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, R.color.main_status_bar);
        } else if (index == TAB_HOME) {
            // Home gets a transparent status bar from HomeFragmentBranch's helper.
            HomeFragmentBranch.transparentStatusBar(getWindow());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(getResources().getColor(R.color.main_status_bar));
        }
    }

    /**
     * 1 培训标签，3 展业夹标签，5/6 隐藏/显示消息标签上的红点（6 表示还有未读）。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(INotifyDataChanged notice) {
        switch (notice.changed()) {
            case 1:
                showTab(TAB_TRAINING);
                break;
            case 3:
                showTab(TAB_FOLDER);
                break;
            case 5:
                msgDot.setVisibility(View.GONE);
                break;
            case 6:
                msgDot.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 页面脚本经 NativeWebViewProxy 以本界面打开的选图、拍照（101、102、304），结果交给培训页。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these request codes are passed on, and only once the training fragment exists.
        if ((requestCode == 101 || requestCode == 102 || requestCode == 304) && fragments[TAB_TRAINING] != null) {
            fragments[TAB_TRAINING].onActivityResult(requestCode, resultCode, data);
        }
    }
}

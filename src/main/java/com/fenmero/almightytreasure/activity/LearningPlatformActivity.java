/*
 * Lists learning-platform entries fetched with the logged-in token from a URL passed as the "url"
 * intent extra. The presenter returns the list through showSuccess, which builds the adapter on
 * the first result and refills it on later ones. When scrolling stops at the bottom, the same
 * query is sent again. The close icon logs the user out: it clears UserInfo, the stored token and
 * the cached gesture, finishes all activities and opens LoginActivity.
 */
package com.fenmero.almightytreasure.activity;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.LearnViewAdpter;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.LearningPlatContract;
import com.fenmero.almightytreasure.model.bean.LearningPlatBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.presenter.LearningPlatImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.AppManager;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.SharePreUtils;
import com.fenmero.almightytreasure.utils.cache.ACache;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * Description:学习平台列表页面
 */
public class LearningPlatformActivity extends BaseActivity implements LearningPlatContract.View {
    private RecyclerView contentRv;
    /**
     * The presenter calls in this class receive this subject, not any inherited member with the
     * same name.
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
    @Override
    public void initData() {
        String url=getIntent().getStringExtra("url");
        LearningPlatImpl learningPlat=new LearningPlatImpl(this,this);
        // The first query is sent as soon as the screen starts. UserInfo must already hold a login
        // bean, or getToken cannot be reached.
        learningPlat.contactQuery(UserInfo.getInstance().getLoginBean().getToken(), url, lifecycleSubject);
        contentRv=(RecyclerView)findView(R.id.lv_contacts);
        ImageView imageView=(ImageView)findView(R.id.img_finish);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout order: clear the user state, the token and the gesture, then finish every
                // activity before opening LoginActivity, so no earlier screen stays on the stack.
                UserInfo.getInstance().clear();
                SharePreUtils.setToken(LearningPlatformActivity.this, "");
                ACache.get(LearningPlatformActivity.this).put("GesturePassword", "", 31536000);
                AppManager.getAppManager().finishAllActivity();
                InvokeStartActivityUtils.startActivity(LearningPlatformActivity.this, LoginActivity.class, null, true);
            }
        });
        contentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only when scrolling has stopped and the list cannot move further down (direction
                // 1) is the same URL queried again, with no paging value.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        learningPlat.contactQuery(UserInfo.getInstance().getLoginBean().getToken(), url, lifecycleSubject);
                    }
                }
            }
        });
    }

    @Override
    public int getChildView() {

        return R.layout.activity_learningview;
    }

    @Override
    public void showSuccess(List<LearningPlatBean> learningPlatBeans) {
        // The whole list, asked again when it rests at its end, takes the rows' place in the
        // adapter it already has, so the list stays where the user left it.
        if (contentRv.getAdapter() != null) {
            ((LearnViewAdpter) contentRv.getAdapter()).replaceData(learningPlatBeans);
            return;
        }
        // Reached only on the first result. The layout manager and adapter are created once and
        // later results reuse them.
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        LearnViewAdpter learnViewAdpter =new LearnViewAdpter(this,R.layout.item_learnview,learningPlatBeans);
        contentRv.setLayoutManager(linearLayout);
        contentRv.setAdapter(learnViewAdpter);
    }

    @Override
    public void netError() {

    }
}

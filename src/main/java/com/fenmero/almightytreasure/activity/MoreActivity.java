/*
 * Shows the "more" menu: a row of up to five of the user's own app icons, then a tab bar over a
 * ViewPager with one MoreFragment per menu type. initData builds the shared layout params, creates
 * the presenter, hides the content and asks for the menu with the login token. The presenter
 * answers through getMoreMenu, which reveals the content and rebuilds both the icon row and the
 * pages. The edit button opens EditApplicationActivity, and a MoreMenuBean event delivered to
 * onMessageEvent on the main thread starts a fresh request.
 */
package com.fenmero.almightytreasure.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.util.Utils;
import com.orhanobut.logger.Logger;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.BaseFragmentAdapter;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.MoreContract;
import com.fenmero.almightytreasure.fragment.MoreFragment;
import com.fenmero.almightytreasure.model.bean.MoreMenuAttrBean;
import com.fenmero.almightytreasure.model.bean.MoreMenuBean;
import com.fenmero.almightytreasure.model.bean.MoreMenuTypeBean;
import com.fenmero.almightytreasure.presenter.MorePresenterImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.GlideUtils;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;

import java.util.ArrayList;
import java.util.List;

import me.weyye.library.colortrackview.ColorTrackTabLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreActivity extends BaseActivity implements MoreContract.View, View.OnClickListener {

    private ColorTrackTabLayout colorTrackTabLayout;
    private ViewPager viewPager;
    private CoordinatorLayout more_activity_content_rl;
    /**
     * Replaced by each getMoreMenu response; each entry becomes one page and one tab title.
     */
    private ArrayList<MoreMenuTypeBean> moreMenuTypeBeanList;
    private MorePresenterImpl morePresent;
    private LinearLayout myAPPLl;
    /**
     * Built once in initData and shared by every icon view in the row.
     */
    private LinearLayout.LayoutParams layoutParams; //图片的属性
    private LinearLayout.LayoutParams dotLayoutParams; //小点的属性


    @Override
    public void initData() {
        colorTrackTabLayout = (ColorTrackTabLayout) findViewById(R.id.tabs);
        more_activity_content_rl = (CoordinatorLayout) findViewById(R.id.more_activity_content_rl);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        TextView back_tv = (TextView) findViewById(R.id.back_tv);//返回
        TextView edit_tv = (TextView) findViewById(R.id.edit_tv);//编辑
        myAPPLl = (LinearLayout) findViewById(R.id.my_app_ll);

        back_tv.setOnClickListener(this);
        edit_tv.setOnClickListener(this);
        // Utils.dp2px turns dp into pixels for this screen's density. Icons are 23dp squares with
        // 6dp on each side, so each takes 35dp of row width.
        layoutParams = new LinearLayout.LayoutParams(Utils.dp2px(this, 23), Utils.dp2px(this, 23));
        dotLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Utils.dp2px(this, 6);
        layoutParams.rightMargin = Utils.dp2px(this, 6);
        dotLayoutParams.leftMargin = Utils.dp2px(this, 6);
        dotLayoutParams.rightMargin = Utils.dp2px(this, 6);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        dotLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        morePresent = new MorePresenterImpl(this,this);
        // The content stays hidden until the first getMoreMenu response, so empty tabs and an
        // empty row are not shown while loading.
        more_activity_content_rl.setVisibility(View.GONE);


        //请求数据
        morePresent.getMoreMenu(UserInfo.getInstance().getLoginBean().getToken(), lifecycleSubject);

    }

    //设置viewpager的属性
    private void setupViewPager() {
        // The ViewPager gets its adapter first, so the tab layout has pages and titles when it is
        // linked to it.
        setupViewPager(viewPager);
        colorTrackTabLayout.setupWithViewPager(viewPager);
        colorTrackTabLayout.setTabPaddingLeftAndRight(10, 10);
    }

    //设置viewpager数据
    private void setupViewPager(ViewPager
                                        viewPager) {
        List<Fragment> mFragments = new ArrayList<>();
        // Titles and fragments are built in the same loop, so tab i always labels page i; an empty
        // type list gives no pages.
        String[] mTitles = new String[moreMenuTypeBeanList.size()];
        for (int i = 0; i < moreMenuTypeBeanList.size(); i++) {
            MoreFragment listFragment = MoreFragment.newInstance(moreMenuTypeBeanList.get(i).getMoreModuleBo(), "list_modul");
            mFragments.add(listFragment);
            mTitles[i] = moreMenuTypeBeanList.get(i).getTitle();
        }
        // Each response builds a new adapter, so a refresh after the EventBus event rebuilds every
        // page.
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so every fragment is kept once created instead of being
        // torn down when swiped away; with four types the limit is four.
        viewPager.setOffscreenPageLimit(mTitles.length);
    }

    @Override
    public int getChildView() {
        return R.layout.activity_more;
    }


    @Override
    public void getMoreMenu(MoreMenuBean moreMenuBean) {
        // Shows the content hidden in initData; later responses leave it visible.
        more_activity_content_rl.setVisibility(View.VISIBLE);
        Logger.d(moreMenuBean.toString());
        createMyView(moreMenuBean.getCustomizedMin());          //我的应用
        moreMenuTypeBeanList = moreMenuBean.getMoreModule();
        setupViewPager();
    }

    /*我的应用*/
    private void createMyView(List<MoreMenuAttrBean> list) {
        // getMoreMenu can run more than once (again after the EventBus event), so without this the
        // row would keep growing.
        myAPPLl.removeAllViews();     //先remove所有view
        // Caps the row at five: with eight apps only the first five icons appear, and with none
        // only the dot.
        for (int i = 0; i < (list.size() > 5 ? 5 : list.size()); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            myAPPLl.addView(imageView);
            // more_default_icon is passed to GlideUtils as the fallback image.
            GlideUtils.loadImg(this, list.get(i).getMinIconUrl(), imageView, R.mipmap.more_default_icon);
        }
        // The dot is always added after the icons, even when the list is empty.
        ImageView dotImg = new ImageView(this);
        dotImg.setLayoutParams(dotLayoutParams);
        dotImg.setBackground(getResources().getDrawable(R.mipmap.more_dot));
        myAPPLl.addView(dotImg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_tv:       //返回
                finish();
                break;
            case R.id.edit_tv://编辑我的应用
                InvokeStartActivityUtils.startActivity(MoreActivity.this, EditApplicationActivity.class, null, false);
                break;
        }
    }

    /**
     * EventBus回调
     *
     * @param moreMenuBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MoreMenuBean moreMenuBean) {
        //重新请求网络数据
        morePresent.getMoreMenu(UserInfo.getInstance().getLoginBean().getToken(), lifecycleSubject);
    }
}

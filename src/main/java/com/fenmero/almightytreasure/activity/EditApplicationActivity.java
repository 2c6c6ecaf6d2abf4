/*
 * Edits which app icons appear on the home grid. getHomeMenu parses the menu JSON kept in
 * SharedPreferences under "menu_data". Its customizedMin list feeds the draggable grid, and each
 * getMoreModule group becomes a MoreFragment page in the tabbed ViewPager. Grid taps are posted on
 * EventBus as MoreMenuAttrBean and handled by onMessageEvent, which removes lit icons or appends
 * others within MIN_ICON..MAX_ICON. It also posts a MoreMenuFragmentAttrBean so the pages can
 * update. Saving numbers the icons in grid order, serialises them to JSON and hands the result to
 * the presenter; showSuccessToast then posts an empty MoreMenuBean and closes.
 */
package com.fenmero.almightytreasure.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.BaseFragmentAdapter;
import com.fenmero.almightytreasure.adapter.EditApplicationAdapter;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.EditMenusContract;
import com.fenmero.almightytreasure.fragment.MoreFragment;
import com.fenmero.almightytreasure.model.bean.MoreMenuAttrBean;
import com.fenmero.almightytreasure.model.bean.MoreMenuBean;
import com.fenmero.almightytreasure.model.bean.MoreMenuFragmentAttrBean;
import com.fenmero.almightytreasure.model.bean.MoreMenuTypeBean;
import com.fenmero.almightytreasure.presenter.EditMenusPresenterImpl;
import com.fenmero.almightytreasure.utils.SharedPreferencesUtil;
import com.fenmero.almightytreasure.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.weyye.library.colortrackview.ColorTrackTabLayout;

import org.askerov.dynamicgrid.DynamicGridView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditApplicationActivity extends BaseActivity
        implements View.OnClickListener, EditMenusContract.View{

    @Override
    public void initData() {
        curGridView = findView(R.id.more_my_dynamic_grid);
        TextView saveTv = findView(R.id.edit_save_tv);
        TextView backTv = findView(R.id.cancel_tv);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        colorTrackTabLayout = (ColorTrackTabLayout) findViewById(R.id.tabs);
        saveTv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        // Must exist before the save button is used, since saveMenus passes the JSON to it.
        editMenusPresenter = new EditMenusPresenterImpl(this,this);
        getHomeMenu();
    }

    @Override
    public int getChildView() {
        return R.layout.activity_edit_application;
    }



    /**
     * 编辑按钮的状态
     */
    public interface ButtonState {
        /**
         * Status values as the menu beans carry them: "1" marks an icon on the home grid, and any
         * other value is treated as addable.
         */
        String EDIT_STATE = "1";
        String EDIT_STATE_PLUS = "2";
    }
    private int BT_STATE = 1;

    private DynamicGridView curGridView;
    private ViewPager viewPager;

    private ColorTrackTabLayout colorTrackTabLayout;

    public EditApplicationAdapter mCurGridAdapter;

    private EditMenusPresenterImpl editMenusPresenter;

    private RelativeLayout mAppRl;

    public static final String MORE_MENU_DATA = "menu_data";
    /**
     * The bounds onMessageEvent enforces on the number of icons in the grid.
     */
    public static final int MAX_ICON = 11;
    public static final int MIN_ICON = 7;

    private MoreMenuBean moreMenuBean;
    /**
     * The home icons as read from the cached menu, handed to the grid adapter in setData.
     */
    private List<MoreMenuAttrBean> customizedMin;



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.edit_save_tv:
               saveMenus();
                break;
            case R.id.cancel_tv:
                EditApplicationActivity.this.finish();
                break;
            default:
                break;
        }
    }


    private void setupViewPager() {
        setupViewPager(viewPager);

        colorTrackTabLayout.setupWithViewPager(viewPager);

        colorTrackTabLayout.setTabPaddingLeftAndRight(10, 10);

    }


    private void setupViewPager(ViewPager viewPager) {
        ArrayList<MoreMenuTypeBean> moreMenuTypeBeanList = moreMenuBean.getMoreModule();

        List<Fragment> mFragments = new ArrayList<>();
        String[] mTitles = new String[moreMenuTypeBeanList.size()];

        for (int i = 0; i < moreMenuTypeBeanList.size(); i++) {
            // One page per module group, each built from that group's item list and the tag
            // "eidt_modul".
            MoreFragment listFragment = MoreFragment.newInstance(moreMenuTypeBeanList.get(i).getMoreModuleBo(),"eidt_modul");
            mFragments.add(listFragment);
            mTitles[i] = moreMenuTypeBeanList.get(i).getTitle();
        }

        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so every page's fragment is retained when off screen;
        // with 4 titles the limit is 4.
        viewPager.setOffscreenPageLimit(mTitles.length);
    }




    private void getHomeMenu() {
        String str = SharedPreferencesUtil.getStringValue(this, MORE_MENU_DATA);
        moreMenuBean = JSON.parseObject(str, MoreMenuBean.class);
        customizedMin = moreMenuBean.getCustomizedMin();
        setData();
        // The grid is filled before the pages are built.
        setupViewPager();
    }


    private void setData() {
        mCurGridAdapter = new EditApplicationAdapter(this, customizedMin, getResources().getInteger(R.integer.column_count_home));
        curGridView.setAdapter(mCurGridAdapter);

        // A long press starts drag editing at that item; returning true consumes the press so no
        // click follows.
        curGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                curGridView.startEditMode(position);
                return true;
            }
        });

        curGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MoreMenuAttrBean iconBean = (MoreMenuAttrBean) mCurGridAdapter.getItem(position);
                    // The tapped icon goes through the same onMessageEvent handler as icons tapped
                    // elsewhere.
                    EventBus.getDefault().post(iconBean);
                }
            }
        );

    }
    private void saveMenus(){
        // Cast to ArrayList because the map function below is typed on ArrayList.
        ArrayList<MoreMenuAttrBean>  lists = (ArrayList) mCurGridAdapter.getItems();
        Observable.just(lists)
                .map(new Function<ArrayList<MoreMenuAttrBean>, String>() {
                    @Override
                    public String apply(ArrayList<MoreMenuAttrBean> iconBeans) throws Exception {
                        for (int i = 0; i < iconBeans.size(); i++) {
                            // Order numbers are 1-based in grid order, so three icons get 1, 2 and
                            // 3.
                            iconBeans.get(i).setOrderNum(i+1);
                        }
                        return JSON.toJSONString(iconBeans);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String data) {
                        // On success the presenter reports back through showSuccessToast.
                        editMenusPresenter.saveMenus(data,lifecycleSubject);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void showSuccessToast(String success) {
        ToastUtils.showNormalShortToast(success);
        // An empty MoreMenuBean is posted as the signal that the menus were saved.
        EventBus.getDefault().post(new MoreMenuBean());
        EditApplicationActivity.this.finish();

    }

    /**
     * 当前栏目编辑成功后，右边点亮的也要相应删除；在右边点加号也要添加到当前栏目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MoreMenuAttrBean iconBean) {

        // Removing is refused at MIN_ICON (7) icons or fewer, and adding at MAX_ICON (11) or more.
        // With 7 icons, tapping a lit one only shows the toast; with 10 icons, one add makes 11
        // and the next add is refused.
        if ("1".equals(iconBean.getModuleStatus())) {
            if(mCurGridAdapter.getItems().size()<=MIN_ICON){
                ToastUtils.showNormalShortToast("首页最少添加"+MIN_ICON+"个应用");
                return;
            }
        } else {
            if(mCurGridAdapter.getItems().size()>=MAX_ICON){
                ToastUtils.showNormalShortToast("首页最多添加"+MAX_ICON+"个应用");
                return;
            }

        }
        MoreMenuFragmentAttrBean pageNotice = new MoreMenuFragmentAttrBean();
        //如果当前icon为点亮状态，则从当前栏目中删除对应的icon，并通知其他页面更新
        if ("1".equals(iconBean.getModuleStatus())) {
            // The notice tells the pages "2" when the icon left the grid and "1" when it was
            // added.
            pageNotice.setModuleStatus("2");

            ArrayList<MoreMenuAttrBean>  lists = (ArrayList) mCurGridAdapter.getItems();
            for (int i = 0; i < lists.size(); i++) {
               MoreMenuAttrBean gridIcon = lists.get(i);
                // Matched by moduleCode; only the first match is removed.
                if (gridIcon.getModuleCode().equals(iconBean.getModuleCode())) {
                    mCurGridAdapter.remove(gridIcon);
                    break;
                }
            }

        } else {
            //如果当前icon为加号状态，则添加到当前栏目
            iconBean.setModuleStatus("1");

            pageNotice.setModuleStatus("1");


            // New icons are appended at the end of the grid.
            mCurGridAdapter.add(mCurGridAdapter.getItems().size(), iconBean);


        }
        pageNotice.setModuleCode(iconBean.getModuleCode());
        EventBus.getDefault().post(pageNotice);
        return;
    }

    @Override
    public void onBackPressed() {
        // Back first leaves drag edit mode; only a second press closes the screen.
        if (curGridView.isEditMode()){
            curGridView.stopEditMode();
        }else {
            super.onBackPressed();
        }
    }
}

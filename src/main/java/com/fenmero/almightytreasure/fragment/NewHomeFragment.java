/*
 * Hosts one or two home pages in a ViewPager, with two arrow images for switching between them.
 * When the login bean's getManaController() is non-zero, a HomeFragmentBranch page sits at
 * position 0 and HomeFragment at position 1, and the pager opens on position 1. Otherwise
 * HomeFragment is the only page. The page-change listener and the click handler keep the arrow
 * images in step with the current page.
 */
package com.fenmero.almightytreasure.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseFragment;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.singleinstance.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class NewHomeFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager vp;
    private ImageView slideLeft;
    private ImageView slideRight;
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int getChildView() {
        return R.layout.fragment_home_new;
    }

    @Override
    public void initData() {
        vp = (ViewPager) findView(R.id.vp);
        LoginBean loginBean = UserInfo.getInstance().getLoginBean();
        // slideLeft is bound to img_slide_right and slideRight to img_slide_left; onClick switches
        // on the view ids, so field names and ids have to be read crosswise.
        slideLeft = (ImageView) findView(R.id.img_slide_right);
        slideRight = (ImageView) findView(R.id.img_slide_left);
        slideLeft.setOnClickListener(this);
        slideRight.setOnClickListener(this);
        // With a non-zero value, the branch page is added first and its arrow is shown; with zero,
        // the pager holds only HomeFragment.
        if (loginBean.getManaController() != 0) {
            HomeFragmentBranch branchPage = new HomeFragmentBranch();
            fragmentList.add(branchPage);
            slideRight.setVisibility(View.VISIBLE);
        }
        HomeFragment agentPage = new HomeFragment();
        fragmentList.add(agentPage);
        // The adapter keeps the same fragmentList instance, so every page has to be added before
        // setAdapter is called.
        MyPagerAdapter adapter = new MyPagerAdapter(getActivity().getSupportFragmentManager(), fragmentList);
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On page 0 only slideRight is visible; on any other page only slideLeft is
                // visible.
                if (position == 0) {
                    slideLeft.setVisibility(View.INVISIBLE);
                    slideRight.setVisibility(View.VISIBLE);
                } else {
                    slideLeft.setVisibility(View.VISIBLE);
                    slideRight.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With two pages, the pager starts on HomeFragment and the branch page is one swipe away
        // at position 0.
        if (fragmentList.size() > 1) {
            vp.setCurrentItem(1);
        }
    }

    @Override
    public void lazyLoadData() {

    }

    @Override
    public void onClick(View v) {
        // img_slide_left moves to page 1 and img_slide_right to page 0; with a single page, both
        // clicks do nothing.
        switch (v.getId()) {
            case R.id.img_slide_left: {
                if (fragmentList.size() > 1) {
                    vp.setCurrentItem(1);
                }
                break;
            }
            case R.id.img_slide_right: {
                if (fragmentList.size() > 1) {
                    vp.setCurrentItem(0);
                }
                break;
            }
        }
    }

    /**
     * Minimal pager adapter that returns pages straight from the list it was given, in list order.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mfragmentList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            mfragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mfragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mfragmentList.size();
        }
    }
}

/*
 * Shows a three-page image guide in a ViewPager and records in the "smart" shared preferences that
 * the guide was opened. The start button is visible only while the last page is selected, and
 * tapping it just closes this screen.
 */
package com.fenmero.almightytreasure.activity;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.ViewPagerAdapter;
import com.fenmero.almightytreasure.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * description:引导页
 */
public class NavigationActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    private Button btn_start;
    /**
     * Pages of the pager in display order; onPageSelected compares the position with this list's
     * last index.
     */
    List<ImageView> list=new ArrayList<>();
    @Override
    public void initData() {
        ViewPager vp= (ViewPager) findViewById(R.id.vp_welcome);
        btn_start=(Button)findViewById(R.id.btn_start);
        btn_start.setOnClickListener(this);
        ImageView img_one=new ImageView(this);
        img_one.setImageResource(R.mipmap.page1);
        img_one.setScaleType(ImageView.ScaleType.CENTER_CROP);
        list.add(img_one);
        ImageView img_two=new ImageView(this);
        img_two.setImageResource(R.mipmap.page2);
        img_two.setScaleType(ImageView.ScaleType.CENTER_CROP);
        list.add(img_two);
        ImageView img_three=new ImageView(this);
        img_three.setImageResource(R.mipmap.page3);
        img_three.setScaleType(ImageView.ScaleType.CENTER_CROP);
        list.add(img_three);
        ViewPagerAdapter adapter=new ViewPagerAdapter(list);
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(this);
        // The "first" flag is set to "1" as soon as the guide opens, not when the user reaches the
        // end; commit() writes it synchronously.
        SharedPreferences share=getSharedPreferences("smart",MODE_PRIVATE);
        SharedPreferences.Editor editor=share.edit();
        editor.putString("first","1");
        editor.commit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With three pages the button shows only at position 2; paging back hides it again, and
        // INVISIBLE keeps its space in the layout.
        if (position==list.size()-1){
            btn_start.setVisibility(View.VISIBLE);
        }else {
            btn_start.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getChildView() {
        return R.layout.activity_navigation;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_start:
               // Only finishes this screen; no other screen is started from here.
               finish();
                break;
        }
    }
}

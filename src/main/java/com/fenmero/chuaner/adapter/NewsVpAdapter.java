/*
 * Feeds a ViewPager from a list of prebuilt pages, adding a page to the container when the pager
 * asks for it and removing it when the page is paged away.
 */
package com.fenmero.chuaner.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 弹窗 ViewPager 的页面适配器：页面是事先建好的 View 列表。
 */
public class NewsVpAdapter extends PagerAdapter {
    private final ArrayList<View> pages;

    public NewsVpAdapter(Context context, ArrayList<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page view itself is the key handed back to the pager, which is what isViewFromObject
        // compares; a view that already has a parent cannot be added again.
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The list still holds the view, so the same view is added again when its position
        // returns.
        container.removeView((View) object);
    }
}

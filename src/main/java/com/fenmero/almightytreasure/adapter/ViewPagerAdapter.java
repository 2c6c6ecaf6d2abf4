/*
 * Pages through a fixed list of ImageViews. instantiateItem adds the view at that position to the
 * container and returns the view itself as the page key. isViewFromObject matches by identity, and
 * destroyItem detaches the view again.
 */
package com.fenmero.almightytreasure.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * ViewPager adapter whose pages are the given image views, in list order.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final List<ImageView> views;

    public ViewPagerAdapter(List<ImageView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so destroyItem must detach it before the pager
        // instantiates it again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

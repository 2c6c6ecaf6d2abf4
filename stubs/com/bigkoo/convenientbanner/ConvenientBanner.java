// Stand-in for ConvenientBanner: a paging carousel (a ViewPager of pages made by Holders) with a row of indicator dots and timed turning to the next page.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.Collections;
import java.util.List;

public class ConvenientBanner extends FrameLayout {

    private final ViewPager mPager;
    private final LinearLayout mIndicator;
    private CBViewHolderCreator mCreator;
    private List<?> mDatas = Collections.emptyList();
    private int[] mIndicatorIds;
    private OnItemClickListener mOnItemClickListener;
    private boolean mTurning;
    private long mTurningTime;

    /**
     * Turning goes on while the banner is being touched, whereas the library stops turning on
     * touch down and starts again on release.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (mTurning && count > 1) {
                // After the last page this scrolls back through every page to the first, unlike
                // the library's looping pager, which keeps moving forward.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count, true);
            }
            if (mTurning) {
                postDelayed(this, mTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = margin;
        addView(mIndicator, indicatorParams);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelectedDot(position);
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<?> datas) {
        mCreator = holderCreator;
        mDatas = datas == null ? Collections.emptyList() : datas;
        mPager.setAdapter(new PageAdapter());
        buildIndicator();
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    /** ids[0] is the dot of a page not shown, ids[1] the dot of the page shown. */
    public ConvenientBanner setPageIndicator(int[] ids) {
        mIndicatorIds = ids;
        buildIndicator();
        return this;
    }

    public boolean isTurning() {
        return mTurning;
    }

    /** Turns to the next page every autoTurningTime milliseconds, wrapping to the first after the last. */
    public ConvenientBanner startTurning(long autoTurningTime) {
        removeCallbacks(mTurn);
        mTurning = true;
        mTurningTime = autoTurningTime;
        postDelayed(mTurn, autoTurningTime);
        return this;
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        if (mIndicatorIds == null) {
            return;
        }
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            mIndicator.addView(dot);
        }
        showSelectedDot(mPager.getCurrentItem());
    }

    private void showSelectedDot(int position) {
        if (mIndicatorIds == null) {
            return;
        }
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(mIndicatorIds[i == position ? 1 : 0]);
        }
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Holder holder = mCreator.createHolder();
            View page = holder.createView(getContext());
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            holder.UpdateUI(getContext(), position, mDatas.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

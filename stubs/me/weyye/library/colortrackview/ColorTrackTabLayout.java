// Stand-in for ColorTrackTabLayout: a TabLayout whose tab titles shade from the normal to the selected text colour as the ViewPager is swiped between them.
package me.weyye.library.colortrackview;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ColorTrackTabLayout extends TabLayout {

    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();
    private ViewPager mViewPager;
    private int mTabPaddingLeft = -1;
    private int mTabPaddingRight = -1;

    private final ViewPager.SimpleOnPageChangeListener mColorTrack = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            trackColors(position, positionOffset);
        }
    };

    public ColorTrackTabLayout(Context context) {
        super(context);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mColorTrack);
        }
        super.setupWithViewPager(viewPager);
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mColorTrack);
            trackColors(viewPager.getCurrentItem(), 0);
        }
    }

    /** Left and right padding, in px, of every tab. */
    public void setTabPaddingLeftAndRight(int paddingLeft, int paddingRight) {
        mTabPaddingLeft = paddingLeft;
        mTabPaddingRight = paddingRight;
        applyTabPadding();
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        applyTabPadding();
    }

    private void applyTabPadding() {
        ViewGroup strip = (ViewGroup) getChildAt(0);
        if (mTabPaddingLeft < 0 || strip == null) {
            return;
        }
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tabView = strip.getChildAt(i);
            ViewCompat.setPaddingRelative(tabView, mTabPaddingLeft, tabView.getPaddingTop(), mTabPaddingRight,
                    tabView.getPaddingBottom());
        }
    }

    /** The tab at position keeps 1 - offset of the selected colour, the next one gets offset of it. */
    private void trackColors(int position, float offset) {
        ColorStateList colors = getTabTextColors();
        ViewGroup strip = (ViewGroup) getChildAt(0);
        if (colors == null || strip == null) {
            return;
        }
        int normal = colors.getDefaultColor();
        int selected = colors.getColorForState(View.SELECTED_STATE_SET, normal);
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView title = titleOf((ViewGroup) strip.getChildAt(i));
            if (title == null) {
                continue;
            }
            float share = i == position ? 1 - offset : i == position + 1 ? offset : 0;
            // Each title is tinted as a whole with a blend of the two colours. The library instead
            // draws the change across the text: part of the title is in the selected colour and
            // the rest in the normal one.
            title.setTextColor((Integer) mEvaluator.evaluate(share, normal, selected));
        }
    }

    private static TextView titleOf(ViewGroup tabView) {
        for (int i = 0; i < tabView.getChildCount(); i++) {
            if (tabView.getChildAt(i) instanceof TextView) {
                return (TextView) tabView.getChildAt(i);
            }
        }
        return null;
    }
}

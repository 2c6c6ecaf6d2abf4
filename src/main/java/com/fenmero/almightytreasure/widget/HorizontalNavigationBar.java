/*
 * Builds one TextView tab per item inside a single horizontal LinearLayout, which either scrolls
 * or, in split mode, stretches to the bar's width. setItems rebuilds the tabs. A tap highlights
 * its tab through setCurrentChannelItem and then calls each registered listener with the tab's
 * index; calling setCurrentChannelItem directly only highlights and centres the tab. currentIndex
 * is the state both paths share, so the previously highlighted tab can be reset to the normal
 * colour.
 */
package com.fenmero.almightytreasure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of channel tabs. A tap marks the tab as current and tells every listener its
 * index; subclasses say what text a tab shows for its item.
 */
public abstract class HorizontalNavigationBar<T> extends HorizontalScrollView {

    public interface OnHorizontalNavigationSelectListener {
        void select(int index);
    }

    /**
     * The scroll view's only child; every tab lives in it.
     */
    private final LinearLayout container;
    private final List<OnHorizontalNavigationSelectListener> listeners = new ArrayList<>();
    private boolean channelSplit;
    /**
     * -1 means no tab is highlighted. It may also hold an out-of-range index, which highlights
     * nothing.
     */
    private int currentIndex = -1;

    public HorizontalNavigationBar(Context context) {
        this(context, null);
    }

    public HorizontalNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The text a tab shows for its item.
     */
    protected abstract String getItemText(T item);

    /**
     * true: the tabs share the bar's width equally; false: each tab is as wide as its text and the
     * strip scrolls.
     */
    public void setChannelSplit(boolean channelSplit) {
        this.channelSplit = channelSplit;
        // Fill-viewport stretches the container to the bar's width so that weight-1 tabs can share
        // it. Existing tabs get new params, so this call works before or after setItems.
        setFillViewport(channelSplit);
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    public void addOnHorizontalNavigationSelectListener(OnHorizontalNavigationSelectListener listener) {
        listeners.add(listener);
    }

    public void setItems(List<T> items) {
        // Old tabs and the highlight are dropped, but listeners stay registered. No tab is current
        // until setCurrentChannelItem is called.
        container.removeAllViews();
        currentIndex = -1;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < items.size(); i++) {
            // Each tab's click handler keeps its own copy of the index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(getItemText(items.get(i)));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(getResources().getColor(R.color.navigation_tab_normal));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab is highlighted before the listeners run, so they see it as current.
                    setCurrentChannelItem(index);
                    for (OnHorizontalNavigationSelectListener listener : listeners) {
                        listener.select(index);
                    }
                }
            });
            container.addView(tab, tabParams());
        }
    }

    /**
     * Marks the tab at index as current and scrolls it into view; listeners are not called.
     */
    public void setCurrentChannelItem(int index) {
        // The previous tab is reset only if it still exists, since setItems may have shortened the
        // list.
        if (currentIndex >= 0 && currentIndex < container.getChildCount()) {
            ((TextView) container.getChildAt(currentIndex)).setTextColor(getResources().getColor(R.color.navigation_tab_normal));
        }
        currentIndex = index;
        if (index >= 0 && index < container.getChildCount()) {
            final View tab = container.getChildAt(index);
            ((TextView) tab).setTextColor(getResources().getColor(R.color.navigation_tab_selected));
            // Posted so that the tab's left edge and width come from a finished layout. The target
            // centres the tab: with left 600, a bar 400 wide and a tab 100 wide, it scrolls to 600
            // - 150 = 450.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    private LinearLayout.LayoutParams tabParams() {
        // Returns a new LayoutParams for each tab, because one instance is not shared between
        // views. Split tabs use width 0 with weight 1, so they divide the width equally.
        return channelSplit
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }
}

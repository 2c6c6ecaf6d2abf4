package com.fenmero.almightytreasure.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fenmero.almightytreasure.model.bean.HotAction;

/**
 * Navigation bar of message sub-categories: each tab shows its HotAction's code name.
 */
public class MyHorizontalNavigationBar extends HorizontalNavigationBar<HotAction> {

    public MyHorizontalNavigationBar(Context context) {
        super(context);
    }

    public MyHorizontalNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getItemText(HotAction item) {
        return item.getCodeName();
    }
}

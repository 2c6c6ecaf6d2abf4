package com.fenmero.almightytreasure.widget;

import android.content.Context;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.widget.ImageView;

/**
 * Glide target that shows the loaded bitmap with rounded corners of the radius given in dp.
 */
public class CircularRadiusViewTarget extends CircularBitmapImageViewTarget {
    private int cornerRadius;

    public CircularRadiusViewTarget(Context context, ImageView view) {
        super(context, view);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected void round(RoundedBitmapDrawable drawable) {
        drawable.setCornerRadius(cornerRadius * context.getResources().getDisplayMetrics().density);
    }
}

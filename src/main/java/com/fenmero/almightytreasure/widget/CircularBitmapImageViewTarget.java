/*
 * Glide bitmap target that wraps each loaded bitmap in a RoundedBitmapDrawable and lets round
 * shape it before it is shown. Here round makes it a circle; CircularRadiusViewTarget overrides
 * round to use a corner radius instead.
 */
package com.fenmero.almightytreasure.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide target that shows the loaded bitmap cut to a circle.
 */
public class CircularBitmapImageViewTarget extends BitmapImageViewTarget {
    /**
     * Supplies the resources the drawable is built with, and the subclass reads the display
     * density from it.
     */
    protected final Context context;

    public CircularBitmapImageViewTarget(Context context, ImageView view) {
        super(view);
        this.context = context;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // A null bitmap is passed to the superclass, so the view is cleared rather than left
        // showing an older image.
        if (resource == null) {
            super.setResource(null);
            return;
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
        round(drawable);
        view.setImageDrawable(drawable);
    }

    protected void round(RoundedBitmapDrawable drawable) {
        drawable.setCircular(true);
    }
}

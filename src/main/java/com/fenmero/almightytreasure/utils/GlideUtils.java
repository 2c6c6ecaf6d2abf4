/*
 * Wraps Glide request building for plain, placeholder, sized, circular and corner-rounded image
 * loads. The static loadImg and loadRoundImage helpers build a request and hand the result to an
 * ImageView or to a custom view target. As the image picker's ImageLoader, both display callbacks
 * route to the sized loadImg variant.
 */
package com.fenmero.almightytreasure.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;
import com.fenmero.almightytreasure.base.BaseFragment;
import com.fenmero.almightytreasure.widget.CircularBitmapImageViewTarget;
import com.fenmero.almightytreasure.widget.CircularRadiusViewTarget;

public class GlideUtils implements ImageLoader{
    public static void loadImg(BaseFragment fragment, String path, ImageView imageView) {
        // A null host skips the load silently rather than throwing.
        if (fragment != null) {
            GlideApp.with(fragment).load(path).into(imageView);
        }
    }

    public static void loadImg(Activity activity, String path, ImageView imageView) {
        if (activity != null) {
            GlideApp.with(activity).load(path).into(imageView);
        }
    }

    public static void loadImg(Activity activity, String path, ImageView imageView, int placeHolder) {
        if (activity != null) {
            GlideApp.with(activity).load(path).placeholder(placeHolder).into(imageView);
        }
    }



    public static void loadImg(Activity activity, String imageUrl, ImageView imageView, int width, int height) {
        // Glide rejects a destroyed activity, so this sized variant, which the picker uses, skips
        // the load in that case too.
        if (activity != null && !activity.isDestroyed()) {
            GlideApp.with(activity)
                    .load(imageUrl)
                    .override(width, height)
                    .into(imageView);
        }

    }

    public static void loadRoundImage(Context context, String path, ImageView imageView) {
        if (context != null) {
            // asBitmap is needed because the circular target receives a Bitmap, not a Drawable.
            RequestBuilder<Bitmap> bitmapRequestBuilder = GlideApp.with(context).asBitmap().load(path);
            bitmapRequestBuilder.into(new CircularBitmapImageViewTarget(context, imageView));
        }
    }

    public static void loadRoundImage(Context context, String path, ImageView imageView,int radius) {
        // Unlike the three-argument overload, this one has no null check on context.
        RequestBuilder<Bitmap> bitmapRequestBuilder = GlideApp.with(context).asBitmap().load(path);

        CircularRadiusViewTarget circularRadiusViewTarget = new CircularRadiusViewTarget(context, imageView);
        // The radius is set on the target before the request is started with into.
        circularRadiusViewTarget.setCornerRadius(radius);
        bitmapRequestBuilder.into(circularRadiusViewTarget);
    }

    public static void loadRoundImageNocache(Context context, String path, ImageView imageView) {
        RequestBuilder<Bitmap> bitmapRequestBuilder = GlideApp.with(context).
                asBitmap().load(path).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);

        bitmapRequestBuilder.into(new CircularBitmapImageViewTarget(context, imageView));
    }



    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        loadImg(activity, path, imageView, width, height);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        // Preview uses the same sized load as the grid thumbnails.
        loadImg(activity, path, imageView, width, height);
    }

    @Override
    public void clearMemoryCache() {

    }

}

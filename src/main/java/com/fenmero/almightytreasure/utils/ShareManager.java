/*
 * Shares a list of pictures to WeChat. Each URL is downloaded with Glide on a background thread
 * and saved into the system gallery, then WeChat's share activity is launched with the resulting
 * content URIs. setShareImage owns the thread, share builds the Intent, and toast routes messages
 * to the main thread. The caller's Handler gets message 1 after WeChat is found missing, or after
 * the share attempt.
 */
package com.fenmero.almightytreasure.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.fenmero.almightytreasure.base.FenmeroApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares several pictures at once through WeChat's own share screens (the SDK sends only one).
 */
public class ShareManager {
    /**
     * Used for Glide, the content resolver and starting WeChat.
     */
    private final Context mContext;

    public ShareManager(Context context) {
        mContext = context;
    }

    /**
     * Downloads the pictures into the gallery, opens WeChat's share screen for the scene with them
     * and the description, then sends message 1 to the handler.
     */
    public void setShareImage(final int scene, final List<String> imageUrls, final String description, final String title, final Handler handler) {
        // Glide's submit().get() blocks until the picture arrives, so the downloads have to stay
        // off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!FenmeroApplication.getApi().isWXAppInstalled()) {
                    toast("手机上没有安装微信");
                    handler.sendEmptyMessage(1);
                    return;
                }
                ArrayList<Uri> uris = new ArrayList<>();
                for (int i = 0; i < imageUrls.size(); i++) {
                    try {
                        Bitmap bitmap = Glide.with(mContext).asBitmap().load(imageUrls.get(i)).submit().get();
                        // Each picture is named title plus its index, so title "poster" gives
                        // "poster0", "poster1"; a null result from the insert skips that picture.
                        String uri = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, title + i, description);
                        if (uri != null) {
                            uris.add(Uri.parse(uri));
                        }
                    } catch (Exception e) {
                        // A failed download skips only that picture; the rest still go.
                        e.printStackTrace();
                    }
                }
                share(scene, uris, description);
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    private void share(int scene, final ArrayList<Uri> uris, String description) {
        // With no picture saved, no share screen opens, only a toast.
        if (uris.isEmpty()) {
            toast("图片获取失败，请重试");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The timeline scene opens the Moments screen; any other scene value opens the chat-share
        // screen.
        intent.setComponent(new ComponentName("com.tencent.mm", scene == SendMessageToWX.Req.WXSceneTimeline
                ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra("Kdescription", description);
        // Lets the start work when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Toasts from the worker thread go through the main thread.
     */
    private static void toast(final String text) {
        // Posting to the main Looper gives the toast a looper thread, which the worker thread
        // lacks.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showNormalShortToast(text);
            }
        });
    }
}

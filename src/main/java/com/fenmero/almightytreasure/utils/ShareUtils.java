/*
 * Builds WeChat SDK messages for an image, a web page, text or a video. Each goes through send,
 * which wraps it in a SendMessageToWX.Req for the given scene and passes it to the app's API. The
 * message helper fills in the title, description and optional thumbnail for the web page and video
 * shares.
 */
package com.fenmero.almightytreasure.utils;

import android.graphics.Bitmap;

import com.fenmero.almightytreasure.base.FenmeroApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Sharing to WeChat through the app's registered API. scene is the WeChat target:
 * SendMessageToWX.Req.WXSceneSession (0, a chat) or WXSceneTimeline (1, Moments).
 */
public class ShareUtils {
    /**
     * Thumbnails are scaled to 150 by 150 pixels, whatever the picture's aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    public static void shareImgToWX(Bitmap bitmap, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The full bitmap goes in the image object; only the scaled copy becomes the thumbnail.
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        send("img", msg, scene);
    }

    public static void shareWebToWX(String url, String title, String description, Bitmap thumb, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        send("webpage", message(webpage, title, description, thumb), scene);
    }

    public static void shareTxtToWX(String text, int scene) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage(textObject);
        // The text also serves as the description.
        msg.description = text;
        send("text", msg, scene);
    }

    public static void shareVideo(String url, String title, String description, Bitmap thumb, int scene) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = url;
        send("video", message(video, title, description, thumb), scene);
    }

    private static WXMediaMessage message(WXMediaMessage.IMediaObject object, String title, String description, Bitmap thumb) {
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = title;
        msg.description = description;
        // Without thumb, the message carries no thumbnail.
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        return msg;
    }

    private static void send(String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type followed by the current millisecond count, so each request
        // is tagged with its kind.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        FenmeroApplication.getApi().sendReq(req);
    }
}

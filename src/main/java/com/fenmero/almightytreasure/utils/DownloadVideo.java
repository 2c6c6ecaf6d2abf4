/*
 * Downloads a video through the system DownloadManager as soon as an instance is built. The
 * constructor registers a receiver and then calls download. download asks for storage permission
 * on the UI thread and, once it is granted, enqueues the request and keeps its id in reference.
 * The receiver uses that shared id to recognise its own completion, after which it shows a toast
 * and unregisters itself. A notification click removes that same download.
 */
package com.fenmero.almightytreasure.utils;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class DownloadVideo {
    private DownloadManager downloadManager;
    /**
     * Download id returned by enqueue; it stays 0 until permission is granted and the request is
     * queued.
     */
    private long reference;
    Activity activity;
    String videoUrl;
    private CompleteReceiver completeReceiver;

    public DownloadVideo(Activity activity, String url) {
        this.activity = activity;
        this.videoUrl = url;
        //注册广播接收者，监听下载状态
        downloadManager = (DownloadManager) activity.getBaseContext().getSystemService(Context.DOWNLOAD_SERVICE);
        completeReceiver = new CompleteReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered on the activity, so the unregister call in the receiver must use the same
        // activity.
        activity.registerReceiver(completeReceiver, filter);
        // Because the constructor calls this, building an object starts the permission check and
        // download at once.
        download();
    }

    public void download() {
        // The permission request and its toasts or settings jump run on the UI thread, whichever
        // thread built this object.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                RxPermissions rxPermissions = new RxPermissions(activity);
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // requestEachCombined folds the requested permissions into one Permission;
                        // with a single permission it is that permission's result.
                        if (permission.granted) {
                            //创建下载任务
                            Uri uri = Uri.parse(videoUrl);
                            // Each download targets the same fixed file name in the public
                            // Downloads folder.
                            DownloadManager.Request request = new DownloadManager.Request(uri);
                            //在通知栏中显示，默认就是显示的
                            request.setTitle("视频下载");
                            request.setDescription("视频下载");
                            request.setShowRunningNotification(false);
                            request.setVisibleInDownloadsUi(true);
                            //设置下载视频存放路径
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                    "/xxx.mp4");
                            //将下载请求加入下载队列，返回一个下载ID
                            reference = downloadManager.enqueue(request);

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // "Never ask again" is not checked
                            // Denied permission without ask never again
                            Logger.d(permission.name + " is denied. More info should be provided.");
                            // Denied, but the system may ask again; only a toast is shown and
                            // nothing retries.
                            ToastUtils.showNormalLongToast("授权失败！");
                        } else {
                            // "Never ask again" is checked, send the user to the app settings
                            ToastUtils.showNormalLongToast("请授予应用权限！");
                            Logger.d(permission.name + " is denied.");
                            // Opens this app's details page in system settings so the user can
                            // grant the permission by hand; the download is not retried
                            // afterwards.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package",
                                    activity.getPackageName(), null);
                            intent.setData(uri);
                            activity.startActivity(intent);
                        }
                    }
                });
            }
        });
    }


    /**
     * Handles both actions from the filter. The completion of this object's download shows the
     * toast and unregisters the receiver.
     */
    class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断是否下载完成的广播
            String action = intent.getAction();
            // Completions of other downloads carry other ids and are ignored.
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == reference) {
                ToastUtils.showNormalShortToast("下载完成");
                // After this, notification clicks are no longer received either, since both
                // actions share this receiver.
                activity.unregisterReceiver(this);
            }

            //判断是否是通知栏点击事件的广播
            if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                // DownloadManager.remove cancels the download if it is still running and deletes
                // its file if it has finished.
                downloadManager.remove(reference);
            }
        }
    }

    /**
     * Builds a video ACTION_SEND intent aimed at the first share target whose activity class name
     * contains type. If no activity resolves or none matches, it returns without starting
     * anything.
     */
    private void initShareVideoIntent(String type) {

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("video/*");
        // Path is built by appending to the external storage directory returned by Environment.
        String path = Environment.getExternalStorageDirectory() + "/storage/emulated/0/xxx.mp4";
        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        if (!resInfo.isEmpty()) {
            boolean have = false;
            for (ResolveInfo info : resInfo) {
                // Substring match on the class name; the first match in resolver order wins.
                if (info.activityInfo.name.contains(type)) {
                    i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                    i.setPackage(info.activityInfo.packageName);
                    i.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    have = true;
                    break;
                }
            }
            if (!have) {
                return;
            }
            activity.startActivity(i);
        }
    }
}

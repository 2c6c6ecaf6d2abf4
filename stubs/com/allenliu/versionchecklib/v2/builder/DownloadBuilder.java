// Stand-in for versionchecklib's DownloadBuilder: shows the app's update dialog and, on its commit button, downloads the new version's file with OkHttp (showing progress) and hands it to the platform's installer.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.fenmero.almightytreasure.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {

    private final UIData uiData;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CustomVersionDialogListener customVersionDialogListener;
    private ForceUpdateListener forceUpdateListener;
    private boolean forceRedownload;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        customVersionDialogListener = listener;
        return this;
    }

    /** Marks the update as forced: the download cannot be cancelled, and leaving the dialog undone tells listener. */
    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        forceUpdateListener = listener;
        return this;
    }

    /** Whether a file already downloaded for this address is fetched again rather than installed. */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    /** Shows the app's update dialog; its commit view starts the download, its cancel view closes it. */
    public void executeMission(final Context context) {
        // This stub calls the listener with no null check, so setCustomVersionDialogListener must
        // come before executeMission. The library instead falls back to its own built-in dialog
        // when no custom one is set.
        final Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        View commit = dialog.findViewById(R.id.versionchecklib_version_dialog_commit);
        View cancel = dialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
        if (commit != null) {
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    download(context, dialog);
                }
            });
        }
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (forceUpdateListener != null) {
                        forceUpdateListener.onShouldForceUpdate();
                    }
                }
            });
        }
        dialog.show();
    }

    private void download(final Context context, final Dialog versionDialog) {
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "versionchecklib");
        dir.mkdirs();
        HttpUrl url = HttpUrl.parse(uiData.getDownloadUrl() == null ? "" : uiData.getDownloadUrl());
        if (url == null) {
            failed(context, versionDialog);
            return;
        }
        String name = url.pathSegments().get(url.pathSize() - 1);
        final File apk = new File(dir, name.isEmpty() ? "update.apk" : name);
        if (apk.isFile() && !forceRedownload) {
            install(context, apk);
            return;
        }
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage(context.getString(R.string.versionchecklib_downloading));
        progress.setMax(100);
        progress.setCancelable(forceUpdateListener == null);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        final Call call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                call.cancel();
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(context, progress, versionDialog, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File part = new File(apk.getPath() + ".part");
                try (ResponseBody body = response.body(); OutputStream out = new FileOutputStream(part)) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    InputStream in = body.byteStream();
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            final int percent = (int) (done * 100 / total);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress.setProgress(percent);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    part.delete();
                    finish(context, progress, versionDialog, null);
                    return;
                }
                apk.delete();
                finish(context, progress, versionDialog, part.renameTo(apk) ? apk : null);
            }
        });
    }

    /** On the main thread: closes the progress and installs apk, or, when it is null, reports the failure. */
    private void finish(final Context context, final ProgressDialog progress, final Dialog versionDialog, final File apk) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                progress.dismiss();
                if (apk != null) {
                    install(context, apk);
                } else {
                    failed(context, versionDialog);
                }
            }
        });
    }

    /** Tells the user the download failed; a forced update shows its dialog again. */
    private void failed(Context context, Dialog versionDialog) {
        Toast.makeText(context, R.string.versionchecklib_download_failed, Toast.LENGTH_SHORT).show();
        if (forceUpdateListener != null) {
            versionDialog.show();
        }
    }

    private static void install(Context context, File apk) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".libstubs.fileprovider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}

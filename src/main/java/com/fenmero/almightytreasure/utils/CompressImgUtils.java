/*
 * Runs picture compression on an RxJava io thread and delivers the Base64 text on the main thread.
 * Each compressImg overload wraps its work in a Callable and passes it, with a result Consumer, to
 * run. run shows the dialog first and dismisses it just before the CompressSuccess callback. The
 * list forms keep input order, so the nth result belongs to the nth path, and an unreadable
 * picture gives "" in its place rather than shortening the list.
 */
package com.fenmero.almightytreasure.utils;

import android.app.Dialog;
import android.content.Context;

import com.fenmero.almightytreasure.widget.NetLoadingDialog;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Shrinks pictures off the main thread and hands them back as one-line Base64 (ready for a
 * single-quoted script string), showing the loading dialog, when one is given, meanwhile.
 */
public class CompressImgUtils {
    /**
     * Held as a plain Dialog so run can show and dismiss it; when null, nothing is shown.
     */
    private final Dialog dialog;
    private final CompressSuccess compressSuccess;

    public CompressImgUtils(Context context, NetLoadingDialog dialog, CompressSuccess compressSuccess) {
        this.dialog = dialog;
        this.compressSuccess = compressSuccess;
    }

    /**
     * Answers onCompressSuccess(String), with "" when the picture can't be read.
     */
    public void compressImg(final String path) {
        run(new Callable<String>() {
            @Override
            public String call() {
                return Utils.bitmapToBase64(path);
            }
        }, new Consumer<String>() {
            @Override
            public void accept(String base64) {
                compressSuccess.onCompressSuccess(base64);
            }
        });
    }

    /**
     * The picked pictures, in order; answers onCompressSuccess(List).
     */
    public void compressImg(ArrayList<ImageItem> images) {
        List<String> paths = new ArrayList<>();
        for (ImageItem item : images) {
            // Only each item's path is used.
            paths.add(item.path);
        }
        compressImg(paths);
    }

    /**
     * Pictures by path, in order; answers onCompressSuccess(List).
     */
    public void compressImg(final List<String> paths) {
        run(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                List<String> result = new ArrayList<>();
                // Pictures are done one after another on the same io thread; three paths give a
                // list of three strings in the same order.
                for (String path : paths) {
                    result.add(Utils.bitmapToBase64(path));
                }
                return result;
            }
        }, new Consumer<List<String>>() {
            @Override
            public void accept(List<String> base64s) {
                compressSuccess.onCompressSuccess(base64s);
            }
        });
    }

    private <T> void run(Callable<T> work, final Consumer<T> done) {
        if (dialog != null) {
            dialog.show();
        }
        // fromCallable waits until subscribe; subscribeOn moves the work to the io pool and
        // observeOn brings the result back to the main thread, where the dialog and callback may
        // touch views.
        Observable.fromCallable(work)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T result) throws Exception {
                        // Dismissed before done runs, so the dialog is already gone when the
                        // callback acts.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        done.accept(result);
                    }
                });
    }

    /**
     * A single path answers the String overload; every list form answers the List overload.
     */
    public interface CompressSuccess {
        void onCompressSuccess(String base64Img);

        void onCompressSuccess(List<String> base64Img);
    }
}

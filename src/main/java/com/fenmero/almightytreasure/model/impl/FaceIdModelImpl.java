/*
 * Uploads the image file at the given path as a multipart request to the FACE_PLUS_URL endpoint
 * and delivers the raw response text to the view. Unlike the other models, it subscribes directly
 * instead of going through HttpUtils. The request runs on the io scheduler and the callbacks on
 * the Android main thread, so the view methods run on the UI thread. Any failure, whether in the
 * request or in reading the body, ends in view.errorInfo().
 */
package com.fenmero.almightytreasure.model.impl;

import com.fenmero.almightytreasure.constants.ApiConstants;
import com.fenmero.almightytreasure.contract.FaceIdCardContract;
import com.fenmero.almightytreasure.net.Api;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public class FaceIdModelImpl implements FaceIdCardContract.Model{
    @Override
    public void getFaceIdCardInfo(String filePath, final FaceIdCardContract.View view) {
        File imgFile = new File(filePath);
        // The file is only referenced here; OkHttp reads its bytes when the request body is
        // written.
        RequestBody requestImgFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
        // Send the image as form field "img" with the fixed file name "idcard"
        MultipartBody.Part imgPart = MultipartBody.Part.createFormData("img", "idcard", requestImgFile);
        Api.getRestApi().getFaceIdCardInfo(ApiConstants.FACE_PLUS_URL,imgPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // Reads the entire body into one UTF-8 string before passing it on, so the view
                // receives the unparsed response text.
                BufferedSource source = Okio.buffer(responseBody.source());
                try {
                    String response = source.readUtf8();
                    view.faceIdCardInfo(response);
                } catch (IOException e) {
                    // A read failure reaches the view as errorInfo, like a failed request.
                    e.printStackTrace();
                    view.errorInfo();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.errorInfo();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

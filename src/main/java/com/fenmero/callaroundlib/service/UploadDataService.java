/*
 * An IntentService that sends one rating per intent through MainPresenter.doEvaluate on its worker
 * thread. It builds the request from the url and count extras, the stored user ID and the "code"
 * extra. The presenter reports back through the MainContract.View methods, and doFinish stops the
 * service.
 */
package com.fenmero.callaroundlib.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.fenmero.callaroundlib.common.CallAroundDataManager;
import com.fenmero.callaroundlib.httpurlconnectionutil.HttpKeymap;
import com.fenmero.callaroundlib.ui.contract.MainContract;
import com.fenmero.callaroundlib.ui.presenter.MainPresenter;
import com.fenmero.callaroundlib.utils.LogUtils;

public class UploadDataService extends IntentService implements MainContract.View {
    MainContract.Presenter presenter;

    public UploadDataService() {
        super("UploadDataService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A new presenter is built for each intent.
        presenter = new MainPresenter(this, this);
        String url = intent.hasExtra("url") ? intent.getStringExtra("url") : "";
        // count becomes the evaluateStarts value; without the extra it is "5".
        String count = intent.hasExtra("count") ? intent.getStringExtra("count") : "5";
        String uid = CallAroundDataManager.getInstance(this).getUserID();
        // With no stored user ID, the request goes out as "guest".
        if (TextUtils.isEmpty(uid)) {
            uid = "guest";
        }
        // Without a "code" extra, the literal text "null" is sent, not a null value.
        String platformCode = "null";
        if (intent.hasExtra("code")) {
            platformCode = intent.getStringExtra("code");
        }
        presenter.doEvaluate(HttpKeymap.getEvaluateKey(platformCode, "" + count, uid), url);

    }

    @Override
    public void onDestroy() {
        LogUtils.e("service---->destroy");
        super.onDestroy();
    }

    @Override
    public void runJs(String js) {

    }

    @Override
    public void doFinish() {

        stopSelf();
    }

    @Override
    public void setClickData(boolean isIcon, String index, String openOrDownload) {

    }
}

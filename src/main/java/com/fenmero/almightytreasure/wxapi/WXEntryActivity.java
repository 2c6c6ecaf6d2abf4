package com.fenmero.almightytreasure.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenmero.almightytreasure.base.FenmeroApplication;
import com.fenmero.almightytreasure.contract.INotifyDataChanged;
import com.fenmero.almightytreasure.model.bean.ShareContentBean;
import com.fenmero.almightytreasure.model.bean.WeShareCallback;
import com.fenmero.almightytreasure.utils.SharedPreferencesUtil;
import com.fenmero.almightytreasure.web.NativeWebViewProxy;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer to a share: the WeChat SDK hands it to this screen (<package>.wxapi.WXEntryActivity). The open
 * page hears the result code; after a share that went through it also hears what to report of the shared
 * content (saved under share_data): 10 a card, 11 a callback with its share id, 12 the shared page (while
 * share_img_url is set), 13 the page's own success call, 14 the module's forward, and the content itself
 * for the third-party callbacks (channel 3 or a callback URL).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FenmeroApplication.getApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        FenmeroApplication.getApi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            return;
        }
        EventBus.getDefault().post(new WeShareCallback(resp.errCode));
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            return;
        }
        String data = SharedPreferencesUtil.getStringValue(this, NativeWebViewProxy.SHARE_DATA);
        ShareContentBean share = TextUtils.isEmpty(data) || "undefined".equals(data) ? new ShareContentBean()
                : JSON.parseObject(data, ShareContentBean.class);
        boolean withId = !TextUtils.isEmpty(share.getShareId()) && !TextUtils.isEmpty(share.getCallBackUrl());
        if (!TextUtils.isEmpty(share.getShareCard())) {
            notify(10);
        }
        if (withId) {
            notify(11);
        }
        if (FenmeroApplication.share_img_url != null) {
            notify(12);
        }
        notify(13);
        notify(14);
        if (!withId && (share.getChannel() == 3 || !TextUtils.isEmpty(share.getCallBackUrl()))) {
            EventBus.getDefault().post(share);
        }
    }

    private static void notify(final int code) {
        EventBus.getDefault().post(new INotifyDataChanged() {
            @Override
            public int changed() {
                return code;
            }
        });
    }
}

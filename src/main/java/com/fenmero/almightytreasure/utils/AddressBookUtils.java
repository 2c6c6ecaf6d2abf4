package com.fenmero.almightytreasure.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.fenmero.almightytreasure.model.bean.AddressCallBackBean;
import com.fenmero.almightytreasure.model.bean.PermissionAndContact;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.web.WebViewActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the phone's contacts to the address the page gives and hands the answer back to the page.
 */
public class AddressBookUtils implements ContactsUtils.ISendContact {
    /**
     * Kept for all instances: after the permission is granted the activity reads again through a
     * new instance that is given no address.
     */
    private static String url;
    private final WebViewActivity webViewActivity;

    public AddressBookUtils(WebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    public void setUrl(String url) {
        AddressBookUtils.url = url;
    }

    public void readContact(Activity activity) {
        ContactsUtils contactsUtils = new ContactsUtils();
        contactsUtils.setSendContact(this);
        contactsUtils.readContact(activity);
    }

    /**
     * POSTs the user's token and the contacts (JSON in "customer"), as the app's own contacts upload does.
     * The page gets the server's answer, or code "-1" when the upload fails.
     */
    @Override
    public void sendContact(PermissionAndContact obj) {
        Request request = new Request.Builder().url(url)
                .post(new FormBody.Builder().add("token", UserInfo.getInstance().getLoginBean().getToken())
                        .add("customer", JSON.toJSONString(obj.getList())).build())
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AddressCallBackBean failed = new AddressCallBackBean();
                failed.setPermitted(1);
                failed.setCode("-1");
                webViewActivity.sendAddressCallBack(JSON.toJSONString(failed));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                webViewActivity.sendAddressCallBack(response.body().string());
            }
        });
    }
}

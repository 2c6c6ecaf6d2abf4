/*
 * Shows the contacts the server holds for this user and uploads the phone's contacts to it. On
 * start, ContactPresenterImpl.contactQuery fills the list. The import button has ContactsUtils
 * read the address book and call back sendContact, which posts the list as JSON with
 * contactInsert. A successful insert toasts and queries again, so the list is rebuilt through
 * showSuccess. A granted READ_CONTACTS result starts the read again.
 */
package com.fenmero.almightytreasure.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.alibaba.fastjson.JSON;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.ContactContract;
import com.fenmero.almightytreasure.model.bean.ContactBean;
import com.fenmero.almightytreasure.model.bean.PermissionAndContact;
import com.fenmero.almightytreasure.presenter.ContactPresenterImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.ContactsUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录导入: lists the customers the server keeps from the user's address book, and sends it the
 * phone's contacts.
 */
public class ContactActivity extends BaseActivity implements ContactContract.View, ContactsUtils.ISendContact, View.OnClickListener {
    private ContactPresenterImpl presenter;
    /**
     * The SimpleAdapter holds this list by reference, so it is changed in place and never
     * replaced.
     */
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    public int getChildView() {
        return R.layout.activity_contact;
    }

    @Override
    public void initData() {
        findView(R.id.edit_back_iv).setOnClickListener(this);
        findView(R.id.btn_import).setOnClickListener(this);
        ListView listView = findView(R.id.lv_contact);
        // Each row map's "name" and "phone" keys feed the two text views of the built-in two-line
        // item; showSuccess must use the same keys.
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "phone"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        // tv_empty is shown while rows is empty, including before the first answer arrives.
        listView.setEmptyView(findView(R.id.tv_empty));
        presenter = new ContactPresenterImpl(this, this);
        presenter.contactQuery(token(), lifecycleSubject);
    }

    private String token() {
        return UserInfo.getInstance().getLoginBean().getToken();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_back_iv) {
            finish();
        } else if (v.getId() == R.id.btn_import) {
            readContacts();
        }
    }

    private void readContacts() {
        // A fresh reader is made each time, with this screen as the receiver of the contacts it
        // collects.
        ContactsUtils utils = new ContactsUtils();
        utils.setSendContact(this);
        utils.readContact(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a result whose first permission is READ_CONTACTS is handled; on a grant the read is
        // retried, so the user need not tap import again.
        if (permissions.length != 0 && Manifest.permission.READ_CONTACTS.equals(permissions[0])) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                readContacts();
            } else {
                ToastUtils.showNormalShortToast("请授予读取通讯录权限");
            }
        }
    }

    @Override
    public void sendContact(PermissionAndContact obj) {
        // The contact list is serialized with fastjson and sent with the current token.
        presenter.contactInsert(token(), JSON.toJSONString(obj.getList()), lifecycleSubject);
    }

    @Override
    public void showSuccess(List<ContactBean> contactBeanList) {
        // The server list replaces every row; an empty list clears the view and brings back
        // tv_empty.
        rows.clear();
        for (ContactBean bean : contactBeanList) {
            Map<String, String> row = new HashMap<>();
            row.put("name", bean.getName());
            row.put("phone", bean.getPhone());
            rows.add(row);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void netError() {
        ToastUtils.showNormalShortToast("网络异常，请稍后重试");
    }

    @Override
    public void insertSuccess() {
        ToastUtils.showNormalShortToast("导入成功");
        presenter.contactQuery(token(), lifecycleSubject);
    }
}

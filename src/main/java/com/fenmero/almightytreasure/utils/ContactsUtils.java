/*
 * Reads every phone-number row from the contacts provider, sorted by display name, into name/phone
 * maps. The maps are wrapped in a PermissionAndContact marked permitted with code "0" and handed
 * to the ISendContact set beforehand. Without the permission, readContact only asks for it and
 * calls nothing back.
 */
package com.fenmero.almightytreasure.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.fenmero.almightytreasure.model.bean.PermissionAndContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's contacts (name and number) for the page script.
 */
public class ContactsUtils {
    /**
     * readContact calls this without a null check, so it must be set first.
     */
    private ISendContact sendContact;

    public void setSendContact(ISendContact sendContact) {
        this.sendContact = sendContact;
    }

    /**
     * Without the contacts permission this only asks for it; the activity's
     * onRequestPermissionsResult reads again once it is granted.
     */
    public void readContact(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the value the activity's permission result handler has to match.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, 1);
            return;
        }
        List<Map<String, String>> list = new ArrayList<>();
        // Rows come from the Phone table, so a contact with two numbers gives two entries with the
        // same name.
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        // A null cursor gives an empty list, still reported as permitted.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Map<String, String> contact = new HashMap<>();
                    contact.put("name", cursor.getString(0));
                    // Spaces and dashes are stripped, so "12 34-56" becomes "123456"; a missing
                    // number becomes "".
                    contact.put("phone", cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[\\s-]", ""));
                    list.add(contact);
                }
            } finally {
                // Closed in finally, so a failing read still releases the cursor.
                cursor.close();
            }
        }
        PermissionAndContact obj = new PermissionAndContact();
        obj.setList(list);
        obj.setPermitted(1);
        obj.setCode("0");
        sendContact.sendContact(obj);
    }

    public interface ISendContact {
        void sendContact(PermissionAndContact obj);
    }
}

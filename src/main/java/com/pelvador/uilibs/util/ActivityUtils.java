/*
 * Adds a fragment to a container in one transaction; commit runs it later rather than at once, and
 * it throws if the activity's state has already been saved.
 */
package com.pelvador.uilibs.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * 界面工具类
 */
public class ActivityUtils {

    /**
     * 将fragment添加到activity的指定容器中
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }
}

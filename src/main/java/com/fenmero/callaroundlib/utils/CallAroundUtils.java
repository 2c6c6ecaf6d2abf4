/*
 * Answers, for a list of package names, whether each is installed, as comma-joined "true"/"false"
 * text in input order. checkAppInstalled compares against the full installed-package list.
 * checkAppInstalled2 queries each name through hasPackage.
 */
package com.fenmero.callaroundlib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class CallAroundUtils {
    /**
     * 根据包名判断手机上是否安装了这些应用
     */
    public static String checkAppInstalled(String[] targetapps, Context context) {
        PackageManager packageManager = context.getPackageManager();
        StringBuilder result = new StringBuilder();
        // 获取手机上所有的应用到Package集合或packageinfo集合上
        List<PackageInfo> info = packageManager.getInstalledPackages(0);
        // If no installed packages are reported, every target counts as absent, so {"a","b"} gives
        // "false,false".
        if (info == null || info.isEmpty()) {
            for (int i = 0; i < targetapps.length; i++) {
                result.append(false);
                if (i < targetapps.length - 1) {
                    result.append(",");
                }
            }
            return result.toString();
        }
        // 创建一个空集合，把得到的所有应用添加到该集合
        List<String> packageNames = new ArrayList<String>();
        packageNames.clear();
        for (PackageInfo packageInfo : info) {
            packageNames.add(packageInfo.packageName);
        }
        // 循环目标应用集,判断是否存在手机上
        String temp = "";
        // Each answer is followed by a comma, which is trimmed afterwards. An empty target array
        // returns "".
        for (String targetApp : targetapps) {
            result.append(packageNames.contains(targetApp));
            result.append(",");
            temp = result.toString();
        }
        if (result.toString().endsWith(",")) {
            temp = result.substring(0, result.length() - 1);
        }
        return temp;// 目标应用是否在包名集合
    }
    /**
     * Per-name variant used by MainModel: {"a","b"} with only "a" installed gives "true,false",
     * and an empty array gives "".
     */
    public static String checkAppInstalled2(String[] targetapps, Context context) {
        StringBuilder result = new StringBuilder();
        for (String aPackage : targetapps) {
            result.append(hasPackage(context,aPackage));
            result.append(",");
        }
        String temp = result.toString();
        if (result.toString().endsWith(",")) {
            temp = result.substring(0, result.length() - 1);
        }
        return temp;// 目标应用是否在包名集合
    }
    /**
     * A null context or name counts as not installed.
     */
    public static boolean hasPackage(Context context,String pkgName) {
        boolean hasInstalled = false;
        if (context == null || pkgName == null)
            return hasInstalled;
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, so reaching the
            // next line means it exists.
            context.getPackageManager()
                    .getPackageInfo(pkgName,
                            PackageManager.GET_GIDS);
            hasInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            hasInstalled = false;
        }
        return hasInstalled;
    }
}

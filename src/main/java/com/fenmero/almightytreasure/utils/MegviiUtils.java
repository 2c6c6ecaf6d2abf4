/*
 * Launches the megvii module's scanning and face activities for a result, each with its own
 * request code, so the calling activity's onActivityResult can route the outcome by that code.
 * Every method casts the given Context to BaseActivity, so callers must pass an activity of that
 * type.
 */
package com.fenmero.almightytreasure.utils;

import android.content.Context;
import android.content.Intent;

import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.megvii.activity.BankCardScanActivity;
import com.fenmero.megvii.activity.FaceActivity;
import com.fenmero.megvii.activity.FaceImgActivity;
import com.fenmero.megvii.activity.IDCardScanActivity;
import com.fenmero.megvii.activity.LivenessActivity;

public class MegviiUtils {

    /**
     * Request codes 200 to 203 come back to onActivityResult, so keep them distinct from any other
     * request codes the calling activity uses.
     */
    public static final int INTO_IDCARDSCAN_PAGE = 200;//身份证
    public static final int INTO_BANK_CARDSCAN_PAGE = 201;//银行卡
    public static final int PAGE_INTO_LIVENESS = 202;//活体
    public static final int FACE_INTO_IMG = 203;//人脸识别

    /**身份证
     *
     * @param side 身份证的面
     */
    public static void openIDCardScan(int side, Context mContext) {
        Intent intent = new Intent(mContext, IDCardScanActivity.class);
        // These extras are read by IDCardScanActivity, so their key names must match what that
        // activity reads.
        intent.putExtra("side", side);
        intent.putExtra("isvertical", false);
        ((BaseActivity) mContext).startActivityForResult(intent, INTO_IDCARDSCAN_PAGE);
    }

    /**银行卡
     */
    public static void openBankCardScan(Context mContext) {
        Intent intent = new Intent(mContext, BankCardScanActivity.class);
        // The extras are fixed, with key_isdebuge off and key_isallcard on, and their key names
        // must match BankCardScanActivity.
        intent.putExtra("key_isdebuge", false);
        intent.putExtra("key_isallcard", true);
        ((BaseActivity) mContext).startActivityForResult(intent, INTO_BANK_CARDSCAN_PAGE);
    }

    /**活体
     */
    public static void openLiveness(Context mContext) {
        BaseActivity mActivity = (BaseActivity) mContext;
        Intent intent = new Intent(mContext, LivenessActivity.class);
        mActivity.startActivityForResult(intent, PAGE_INTO_LIVENESS);
    }

    /**人脸识别
     */
    public static void openFaceImg(Context mContext) {
        BaseActivity mActivity = (BaseActivity) mContext;
        Intent intent = new Intent(mContext, FaceImgActivity.class);
        mActivity.startActivityForResult(intent, FACE_INTO_IMG);
    }

    /**普通人脸识别
     */
    public static void openFace(Context mContext) {
        BaseActivity mActivity = (BaseActivity) mContext;
        Intent intent = new Intent(mContext, FaceActivity.class);
        // Reuses FACE_INTO_IMG, so a result from FaceActivity arrives with the same request code
        // as one from FaceImgActivity.
        mActivity.startActivityForResult(intent, FACE_INTO_IMG);
    }

}

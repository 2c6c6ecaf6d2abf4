/*
 * Launches card-scanning screens and flattens their results into text. Each open method casts the
 * Context to BaseActivity and calls startActivityForResult. The ID card, bank card, driving
 * licence and vehicle licence screens use request codes 300 to 303. Each launch passes an image
 * folder or file paths, frame colours, an app key and a tip line. The caller's onActivityResult
 * must match the code and pass the scan result to the matching change method. That method returns
 * fields as "label:value" pairs joined by semicolons.
 */
package com.fenmero.almightytreasure.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelrofen.ccrengine.CCREngine;
import com.pelrofen.idcardscan.sdk.ISCardScanActivity;
import com.pelrofen.idcardscan.sdk.ResultData;
import com.pelrofen.vehicleinvoice.CardInfo;
import com.fenmero.almightytreasure.base.BaseActivity;

import java.io.File;

public class PelrofenUtils {
    /**
     * These are file names. The bank-card ones are joined onto the folder returned by
     * FileUtils.getFenmeroPath.
     */
    public static final String VEHICLE_INVOICE_PIC_NAME = "vicard.jpg";
    public static final String BANKCARD_TRIM_DIR = "trimedcard.jpg";
    public static final String BANKCARD_ORG_DIR = "origianlcard.jpg";
    /**
     * Request codes 300 to 305 are distinct so onActivityResult can tell which screen returned.
     */
    public static final int PELROFEN_INTO_IDCARDSCAN_PAGE = 300;
    public static final int PELROFEN_INTO_BANK_CARDSCAN_PAGE = 301;
    public static final int PELROFEN_INTO_DL_CARDSCAN_PAGE = 302;
    public static final int PELROFEN_INTO_VL_CARDSCAN_PAGE = 303;
    public static final int REQUEST_CAPTURE_PIC = 304;
    public static final int REQUEST_CODE_PICK_IMAGE = 305;

    /**
     * mContext must be a BaseActivity; any other Context fails the cast. The scanner saves its
     * images under the getFenmeroPath folder.
     */
    public static void openIDCardScan(Context mContext) {
        // Folder where the scanner stores its card images; only its path string is passed on.
        File picturePath = FileUtils.getFenmeroPath(mContext);
        BaseActivity activity = ((BaseActivity) mContext);
        Intent mIntent = new Intent(mContext, ISCardScanActivity.class);
        mIntent.putExtra("EXTRA_KEY_SHOW_CLOSE", true);
        mIntent.putExtra("EXTRA_KEY_IMAGE_FOLDER", picturePath.getPath());
        // ARGB colours for the scan frame, opaque red for the match key and opaque green for the
        // normal key.
        mIntent.putExtra("EXTRA_KEY_COLOR_MATCH", 0xffff0000);
        mIntent.putExtra("EXTRA_KEY_COLOR_NORMAL", 0xff00ff00);
        mIntent.putExtra("EXTRA_KEY_APP_KEY", "YOUR_PELROFEN_APP_KEY");
        mIntent.putExtra("EXTRA_KEY_TIPS", "请将身份证放在框内识别");
        mIntent.putExtra("EXTRA_KEY_COMPLETECARD_IMAGE", 1);
        activity.startActivityForResult(mIntent, PELROFEN_INTO_IDCARDSCAN_PAGE);
    }

    public static void openBankCardScan(Context mContext) {
        BaseActivity activity = ((BaseActivity) mContext);
        File picturePath = FileUtils.getFenmeroPath(mContext);
        // Bank cards use the ccrengine scan activity, a different class from the ID card one.
        // Instead of a folder, it receives two full file paths, e.g. the folder joined with
        // File.separator and trimedcard.jpg.
        Intent new_intent = new Intent(mContext, com.pelrofen.ccrengine.ISCardScanActivity.class);
        new_intent.putExtra("EXTRA_KEY_SHOW_CLOSE", true);
        // The bank card preview is requested in horizontal orientation.
        new_intent.putExtra("EXTRA_KEY_ORIENTATION", "ORIENTATION_HORIZONTAL");
        new_intent.putExtra("EXTRA_KEY_COLOR_MATCH", 0xffff0000);
        new_intent.putExtra("EXTRA_KEY_COLOR_NORMAL", 0xff00ff00);
        new_intent.putExtra("EXTRA_KEY_TIPS", "请将银行卡放入预览框识别");
        new_intent.putExtra("EXTRA_KEY_APP_KEY", "YOUR_PELROFEN_APP_KEY");
        new_intent.putExtra("EXTRA_KEY_GET_NUMBER_IMG", true);
        new_intent.putExtra("EXTRA_KEY_GET_TRIMED_IMG", picturePath.getPath() + File.separator + BANKCARD_TRIM_DIR);
        new_intent.putExtra("EXTRA_KEY_GET_ORIGINAL_IMG", picturePath.getPath() + File.separator + BANKCARD_ORG_DIR);
        activity.startActivityForResult(new_intent, PELROFEN_INTO_BANK_CARDSCAN_PAGE);
    }

    /**
     * Uses the driving-licence scan activity from its own package. The result comes back with
     * PELROFEN_INTO_DL_CARDSCAN_PAGE.
     */
    public static void openDLCardScan(Context mContext) {
        File picturePath = FileUtils.getFenmeroPath(mContext);
        // Unlike the ID and bank screens, no EXTRA_KEY_SHOW_CLOSE extra is passed here.
        Intent new_intent = new Intent(mContext, com.pelrofen.dlcardscansdk.ISCardScanActivity.class);
        new_intent.putExtra("EXTRA_KEY_IMAGE_FOLDER", picturePath.getPath());
        new_intent.putExtra("EXTRA_KEY_COLOR_MATCH", 0xffff0000);
        new_intent.putExtra("EXTRA_KEY_COLOR_NORMAL", 0xff00ff00);
        new_intent.putExtra("EXTRA_KEY_APP_KEY", "YOUR_PELROFEN_APP_KEY");
        new_intent.putExtra("EXTRA_KEY_TIPS", "请将驾驶证放在框内识别");
        ((BaseActivity) mContext).startActivityForResult(new_intent, PELROFEN_INTO_DL_CARDSCAN_PAGE);
    }

    /**
     * Same pattern as openDLCardScan, but with the vehicle-licence package, its tip text and
     * request code 303.
     */
    public static void openVLCardScan(Context mContext) {
        File picturePath = FileUtils.getFenmeroPath(mContext);
        Intent new_intent = new Intent(mContext, com.pelrofen.vlcardscansdk.ISCardScanActivity.class);
        new_intent.putExtra("EXTRA_KEY_IMAGE_FOLDER", picturePath.getPath());
        new_intent.putExtra("EXTRA_KEY_COLOR_MATCH", 0xffff0000);
        new_intent.putExtra("EXTRA_KEY_COLOR_NORMAL", 0xff00ff00);
        new_intent.putExtra("EXTRA_KEY_APP_KEY", "YOUR_PELROFEN_APP_KEY");
        new_intent.putExtra("EXTRA_KEY_TIPS", "请将行驶证放在框内识别");
        ((BaseActivity) mContext).startActivityForResult(new_intent, PELROFEN_INTO_VL_CARDSCAN_PAGE);
    }

    /**
     * Both branches build the same eight labelled fields, so a back-side result gets the same
     * labels with whatever values it carries. Empty or null values become empty text.
     */
    public static String changeIdCardData(ResultData result) {
        String allResult;
        if (result.isFront()) {
            allResult = "姓名:" + isNullString(result.getName()) +
                    ";性别:" + isNullString(result.getSex()) +
                    ";民族:" + isNullString(result.getNational()) +
                    ";出生日期:" + isNullString(result.getBirthday()) +
                    ";地址:" + isNullString(result.getAddress()) +
                    ";身份证号:" + isNullString(result.getId()) +
                    ";签发机关:" + isNullString(result.getIssueauthority()) +
                    ";有效期限:" + isNullString(result.getValidity());
        } else {
            allResult = "姓名:" + isNullString(result.getName()) +
                    ";性别:" + isNullString(result.getSex()) +
                    ";民族:" + isNullString(result.getNational()) +
                    ";出生日期:" + isNullString(result.getBirthday()) +
                    ";地址:" + isNullString(result.getAddress()) +
                    ";身份证号:" + isNullString(result.getId()) +
                    ";签发机关:" + isNullString(result.getIssueauthority()) +
                    ";有效期限:" + isNullString(result.getValidity());
        }
        return allResult;
    }

    /**
     * The two card-type values at the end skip isNullString and are appended as returned.
     */
    public static String changeBankData(CCREngine.ResultData result) {
        String allResult =
                "卡号:" + isNullString(result.getCardNumber()) +
                        ";信用卡持卡人:" + isNullString(result.getCardHolderName()) +
                        ";信用卡有效期:" + isNullString(result.getCardValidThru()) +
                        ";发卡机构:" + isNullString(result.getCardInsName()) +
                        ";银行卡类型:" + result.getBankCardType() +
                        ";信用卡类型:" + result.getCreditCardType();
        return allResult;
    }

    /**
     * Every field passes through isNullString, so a missing plate gives "号牌号码:;" rather than null
     * text.
     */
    public static String changeVLData(com.pelrofen.vlcardscansdk.ResultData result) {
        String allResult = "号牌号码:" + isNullString(result.getPlateNo()) +
                ";车辆类型:" + isNullString(result.getType()) +
                ";所有人:" + isNullString(result.getOwner()) +
                ";住址:" + isNullString(result.getAddress()) +
                ";使用性质:" + isNullString(result.getUseCharacter()) +
                ";品牌型号:" + isNullString(result.getModel()) +
                ";车辆识别代号:" + isNullString(result.getVin()) +
                ";发动机号码:" + isNullString(result.getEngineNo()) +
                ";注册日期:" + isNullString(result.getRegisterDate()) +
                ";发证日期:" + isNullString(result.getIssueDate());
        return allResult;
    }

    /**
     * No isNullString here: a null field is appended by string concatenation as the word null.
     */
    public static String changeDLData(com.pelrofen.dlcardscansdk.ResultData result) {
        String allResult =
                "姓名:" + result.getName() +
                        ";性别:" + result.getSex() +
                        ";民族:" + result.getNational() +
                        ";出生日期:" + result.getBirthday() +
                        ";地址:" + result.getAddress() +
                        ";驾驶证号:" + result.getId() +
                        ";初次申领日期:" + result.getIssuedate() +
                        ";准驾车型:" + result.getDrivetype() +
                        ";有效起始日期:" + result.getValidfrom() +
                        ";截止日期:" + result.getValidfor() +
                        ";有效期限:" + result.getValidity();
        return allResult;
    }

    /**
     * Fields are concatenated directly as well, so a null value shows as null; fourteen pairs in a
     * fixed order.
     */
    public static String changeVehicleInvoiceData(CardInfo result) {
        String allResult =
                "购货单位(人):" + result.getBuyer() +
                        ";身份证号码组织机构代码:" + result.getBuyerId() +
                        ";厂牌型号:" + result.getCarModel() +
                        ";产地:" + result.getOrigin() +
                        ";合格证号:" + result.getCertId() +
                        ";发动机号码:" + result.getEngineId() +
                        ";车辆识别代号车架号:" + result.getVin() +
                        ";价税合计:" + result.getPrice() +
                        ";价税合计小写:" + result.getPriceDigits() +
                        ";购车发票电话:" + result.getTelephone() +
                        ";购车发票开票日期:" + result.getIssueDate() +
                        ";购车发票代码:" + result.getInvoice_code() +
                        ";购车发票号码:" + result.getId() +
                        ";经销商:" + result.getDealer();
        return allResult;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one maps to "" and anything else
     * is returned unchanged.
     */
    private static String isNullString(String content) {
        if (TextUtils.isEmpty(content))
            return "";
        return content;
    }


}

/*
 * Connects the ISBaseSDK hooks to the native VehicleInvoice library and turns recognition of an
 * image file into either a filled CardInfo or a negative error code. The public recognizeCard
 * times the private overload, which calls the native recognizeCardJpg to fill a ResultCard.
 * Recognized lines are then copied into CardInfo by line type, and native failure codes are
 * remapped to the ERROR_* constants inherited from ISBaseSDK. With a non-null listener, exactly
 * one of its two callbacks runs on the calling thread before the method returns.
 */
package com.pelrofen.vehicleinvoice;

import android.content.Context;
import android.util.Log;

import com.pelrofen.nativelib.VehicleInvoice;

import java.io.FileDescriptor;

public class VehicleInvoiceSDK extends ISBaseSDK {

    @Override
    int initByFD(Context context, FileDescriptor fd, long offset, long length, String appKey) {
        // Forwards to the native loader and returns its code unchanged.
        return VehicleInvoice.initByFD(context, fd, offset, length, appKey);
    }

    @Override
    void release() {
        // Called by releaseRecognizer, which then clears the shared init flag so that the next
        // initRecognizer call initializes again.
        VehicleInvoice.destroy();
    }

    /**
     * 识别图片文件
     *
     * @param filePath 文件路径
     * @param listener 返回的监听
     */
    public void recognizeCard(String filePath, final IRecogStatusListener listener) {
        // With a null listener, the method returns at once and no recognition runs.
        if (listener != null) {
            int ret;
            CardInfo cardInfo = new CardInfo();
            VehicleInvoice.ResultCard resultCard = new VehicleInvoice.ResultCard();
            // Timing covers only the native call. The difference is stored as text; for example, a
            // start of 1000 and an end of 1350 give "350".
            long t1 = System.currentTimeMillis();
            ret = recognizeCard(filePath, resultCard);
            long t2 = System.currentTimeMillis();
            cardInfo.setRecgtimeString("" + (t2 - t1));
            // Recomputes the elapsed time from the clock, so this logged figure can be slightly
            // larger than the stored one.
            Log.e("XXXX", "XXXX recognize " + (System.currentTimeMillis() - t1) + "ms");
            // A non-negative native code still has to pass the card type check below before it
            // counts as success.
            if (ret >= 0) {

                // 24: 机动车销售统一发票
                if (resultCard.cardType == 24) {
                    // Walks the first iLineNum items. Line types not listed are ignored, a
                    // repeated type overwrites the earlier value, and fields with no matching line
                    // stay null.
                    for (int i = 0; i < resultCard.iLineNum; i++) {
                        int lineType = resultCard.items[i].pLineType;
                        String lineText = resultCard.items[i].pLineText;
                        Log.e("XXXX", "XXXX type >>> " + lineType + ", item >>> " + lineText);
                        switch (lineType) {
                            case 0:// 发票号码
                                cardInfo.setId(lineText);
                                break;
                            case 6:// 开票日期
                                cardInfo.setIssueDate(lineText);
                                break;
                            case 56:// 购买方名称
                                cardInfo.setBuyer(lineText);
                                break;
                            case 57:// 购买方纳税人识别号
                                cardInfo.setBuyerId(lineText);
                                break;
                            case 58:// 厂牌型号
                                cardInfo.setCarModel(lineText);
                                break;
                            case 59:// 产地
                                cardInfo.setOrigin(lineText);
                                break;
                            case 60:// 合格证号
                                cardInfo.setCertId(lineText);
                                break;
                            case 61:// 发动机号码
                                cardInfo.setEngineId(lineText);
                                break;
                            case 62:// 车辆识别号（VIN）
                                cardInfo.setVin(lineText);
                                break;
                            case 63:// 价格（汉字）
                                cardInfo.setPrice(lineText);
                                break;
                            case 64:// 价格（数字）
                                cardInfo.setPriceDigits(lineText);
                                break;
                            case 94:// 电话
                                cardInfo.setTelePhone(lineText);
                                break;
                            case 95:// 发票代码
                                cardInfo.setInvoiceCode(lineText);
                                break;
                            case 98:// 车辆开票单位
                                cardInfo.setDealer(lineText);
                                break;
                            case 104:// 机打代码
                                cardInfo.setInvoice_jida_daima(lineText);
                                break;
                            case 105:// 机打号码
                                cardInfo.setInvoice_jida_haoma(lineText);
                                break;
                            case 106:// 税率
                                cardInfo.setInvoice_tax_rate(lineText);
                                break;
                            case 107:// 税额
                                cardInfo.setInvoice_tax_amount(lineText);
                                break;
                            case 108:// 不含税价
                                cardInfo.setPrice_without_tax(lineText);
                                break;

                        }
                    }
                } else {
                    // Any other card type becomes -103 even though the native call succeeded, so
                    // the listener receives an error.
                    ret = ERROR_UNSUPPORT_CARD;
                }
            } else {
                // Only native -4 and -5 keep a specific meaning, becoming -101 and -102. Every
                // other negative code becomes -104; for example, -3 becomes -104.
                if (ret == -4) {
                    ret = ERROR_NOT_RECOGNIZABLE;
                } else if (ret == -5) {
                    ret = ERROR_NO_TEXT;
                } else {
                    ret = ERROR_OTHER;
                }
            }
            // A successful type-24 read always reaches onRecognizeSuccess, even when no line type
            // matched and every field is null.
            if (ret >= 0) {
                listener.onRecognizeSuccess(cardInfo);
            } else {
                listener.onRecognizeError(ret);
            }
        }
    }

    /**
     * Fills card in place and returns the native code unchanged.
     */
    private int recognizeCard(String filePath, VehicleInvoice.ResultCard card) {
        // Also prints the raw code to standard output before returning it.
        int ret = VehicleInvoice.recognizeCardJpg(filePath, card);
        System.out.println("recognizeCard ret=" + ret);
        return ret;
    }

}

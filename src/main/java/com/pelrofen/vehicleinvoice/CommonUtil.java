/*
 * Provides two unrelated static helpers. One deletes a file or a whole directory tree recursively.
 * The other maps numeric result codes to Chinese messages, with one table for SDK initialization
 * and one for recognition.
 */
package com.pelrofen.vehicleinvoice;

import java.io.File;

/**
 * 通用工具类
 */
public class CommonUtil {

    /**
     * Deletes depth-first. A plain file, an empty directory or a path whose listing is null is
     * deleted at once; otherwise every child is handled recursively before the directory itself.
     * The results of delete() are ignored, so the caller cannot tell whether everything was
     * removed. A null argument does nothing.
     */
    public static void deleteAll(File file) {
        if (file != null) {
            // list() returns null when the path is not a readable directory, including when it
            // does not exist; delete() is attempted in that case as well.
            if ((file.isFile()) || (file.list() == null) || (file.list().length == 0)) {
                file.delete();
                return;
            }
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteAll(files[i]);
                files[i].delete();
            }
            // Reached only after every child has been processed, so a directory that is now empty
            // can be removed.
            if (file.exists())
                file.delete();
        }
    }

    /**
     * 初始化错误码转化
     *
     * @param errorNum 错误码
     * @return 错误说明，未知错误码返回 null
     */
    public static String commentMsg(int errorNum) {
        // Codes with no case fall through the switch and return null, so callers must handle a
        // missing message. Several codes share a message: -1 and 102 both map to the AppKEY
        // message, and 102 is also what initRecognizer returns for a null appKey.
        String msg = null;
        switch (errorNum) {
            case 0:
                msg = "初始化成功";
                break;
            case -1:
                msg = "AppKEY错误";
                break;
            case -2:
                msg = "包名有误";
                break;
            case -3:
                msg = "超过时间限制";
                break;
            case 101:
                msg = "包名有误";
                break;
            case 102:
                msg = "AppKEY错误";
                break;
            case 103:
                msg = "超过时间限制";
                break;
            case 104:
                msg = "达到设备限制";
                break;
            case 201:
                msg = "签名有误";
                break;
            case 204:
                msg = "网络错误";
                break;
            case 205:
                msg = "包名/签名错误";
                break;
            case 203:
                msg = "服务器错误";
                break;
            case 202:
                msg = "其他错误";
                break;
        }
        return msg;
    }

    /**
     * 返回识别的错误码转化
     *
     * @param errorNum 错误码
     * @return 错误说明
     */
    public static String commentMsgRecg(int errorNum) {
        // Unlike commentMsg, unmatched codes get the default message, so the result is never null.
        // VehicleInvoiceSDK reports -101 to -104 to onRecognizeError; -4 and -5 are raw native
        // codes that it remaps to -101 and -102.
        String msg = null;
        switch (errorNum) {
            case -1:
                msg = "指针内存错误";
                break;
            case -2:
                msg = "队列内存错误";
                break;
            case -3:
                msg = "内存分配错误";
                break;
            case -4:
                msg = "不可识别的证件";
                break;
            case -5:
                msg = "在证件中没有文字内容";
                break;
            case -6:
                msg = "临时数据错误";
                break;
            case -101:
                msg = "图片不可识别";
                break;
            case -102:
                msg = "图片无可识别文字";
                break;
            case -103:
                msg = "不支持此类卡片";
                break;
            case -104:
                msg = "其他错误";
                break;
            default:
                msg = "证件无法识别";
                break;
        }

        return msg;
    }
}

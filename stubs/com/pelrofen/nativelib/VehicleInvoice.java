// Stand-in for the native vehicle-invoice recogniser (a .so library not at hand): it holds no recogniser, so every call fails.
package com.pelrofen.nativelib;

import android.content.Context;

import java.io.FileDescriptor;

public class VehicleInvoice {

    /** No native recogniser is loaded; VehicleInvoiceSDK maps this code to ERROR_OTHER. */
    private static final int NO_RECOGNIZER = -1;

    public static class ResultLine {
        public int pLineType;
        public String pLineText;
    }

    public static class ResultCard {
        public int cardType;
        public int iLineNum;
        public ResultLine[] items;
    }

    public static int initByFD(Context context, FileDescriptor fd, long offset, long length, String appKey) {
        return NO_RECOGNIZER;
    }

    public static void destroy() {
    }

    public static int recognizeCardJpg(String path, ResultCard card) {
        return NO_RECOGNIZER;
    }
}

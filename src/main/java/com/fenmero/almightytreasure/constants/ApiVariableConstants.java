package com.fenmero.almightytreasure.constants;

/**
 * Web page addresses that a page may replace at run time (NativeWebViewProxy.resetUrl).
 */
public class ApiVariableConstants {

    public static String CUSTOMER_ADD = ApiConstants.SERVER + "/h5/customer/add";

    public static String CUSTOMER_SEARCH = ApiConstants.SERVER + "/h5/customer/search";

    public static String LABEL_MANAGE = ApiConstants.SERVER + "/h5/customer/label";
}

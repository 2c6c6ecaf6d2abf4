/*
 * A view-only contract with refresh and error callbacks that take no arguments.
 */
package com.fenmero.almightytreasure.contract;

public class ShareSuccessContract {

    public interface View{
        void refresh();
        void error();
    }
}

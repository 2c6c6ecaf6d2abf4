// Stand-in for FlycoDialog's OnBtnClickL: told when one button of a NormalDialog is pressed.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}

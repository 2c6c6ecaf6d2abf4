// Stand-in for the Megvii bank-card scan screen: the user picks the card image and types its number; returns "filePath", "bankNum", "confidence".
package com.fenmero.megvii.activity;

import android.content.Intent;

import java.util.List;

public class BankCardScanActivity extends PickInputActivity {

    @Override
    protected String[] fields() {
        return new String[]{"bankNum", "卡号"};
    }

    /** A typed number is certain, so its confidence is 1. */
    @Override
    protected void fillResult(Intent data, List<String> images) {
        data.putExtra("filePath", images.get(0));
        data.putExtra("bankNum", field("bankNum"));
        data.putExtra("confidence", "1.0");
    }
}

// Stand-in for the bank-card scan screen: the user picks the card image and types its fields; writes the image to the asked paths and returns EXTRA_KEY_RESULT (CCREngine.ResultData).
package com.pelrofen.ccrengine;

import android.content.Intent;

import com.fenmero.megvii.activity.PickInputActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ISCardScanActivity extends PickInputActivity {

    @Override
    protected String[] fields() {
        return new String[]{"cardNumber", "卡号", "cardHolderName", "持卡人", "cardValidThru", "有效期",
                "cardInsName", "发卡机构", "cardInsId", "发卡机构代码", "bankCardType", "银行卡类型",
                "creditCardType", "信用卡类型"};
    }

    @Override
    protected void fillResult(Intent data, List<String> images) throws IOException {
        for (String key : new String[]{"EXTRA_KEY_GET_TRIMED_IMG", "EXTRA_KEY_GET_ORIGINAL_IMG"}) {
            String path = getIntent().getStringExtra(key);
            if (path != null && !path.equals(images.get(0))) {
                try (InputStream in = new FileInputStream(images.get(0))) {
                    copy(in, path);
                }
            }
        }
        data.putExtra("EXTRA_KEY_RESULT", typedInto(new CCREngine.ResultData()));
    }
}

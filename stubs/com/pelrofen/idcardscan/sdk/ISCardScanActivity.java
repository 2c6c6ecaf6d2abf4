// Stand-in for the ID-card scan SDK's screen: the user picks the card image, says its side and types its fields; returns EXTRA_KEY_RESULT (ResultData) and EXTRA_KEY_RESULT_IMAGE.
package com.pelrofen.idcardscan.sdk;

import android.content.Intent;

import com.fenmero.megvii.activity.PickInputActivity;

import java.util.List;

public class ISCardScanActivity extends PickInputActivity {

    @Override
    protected boolean asksSide() {
        return true;
    }

    @Override
    protected String[] fields() {
        return new String[]{"name", "姓名", "sex", "性别", "national", "民族", "birthday", "出生日期",
                "address", "地址", "id", "身份证号", "issueauthority", "签发机关", "validity", "有效期限"};
    }

    @Override
    protected void fillResult(Intent data, List<String> images) {
        ResultData result = typedInto(new ResultData());
        result.front = isFront();
        result.trimImagePath = images.get(0);
        data.putExtra("EXTRA_KEY_RESULT", result);
        data.putExtra("EXTRA_KEY_RESULT_IMAGE", images.get(0));
    }
}

// Stand-in for the driving-licence scan screen: the user picks the licence image and types its fields; returns EXTRA_KEY_RESULT (ResultData) and EXTRA_KEY_RESULT_IMAGE.
package com.pelrofen.dlcardscansdk;

import android.content.Intent;

import com.fenmero.megvii.activity.PickInputActivity;

import java.util.List;

public class ISCardScanActivity extends PickInputActivity {

    @Override
    protected String[] fields() {
        return new String[]{"name", "姓名", "sex", "性别", "national", "民族", "birthday", "出生日期",
                "address", "地址", "id", "驾驶证号", "issuedate", "初次申领日期", "drivetype", "准驾车型",
                "validfrom", "有效起始日期", "validfor", "截止日期", "validity", "有效期限"};
    }

    @Override
    protected void fillResult(Intent data, List<String> images) {
        data.putExtra("EXTRA_KEY_RESULT", typedInto(new ResultData()));
        data.putExtra("EXTRA_KEY_RESULT_IMAGE", images.get(0));
    }
}

// Stand-in for the vehicle-licence scan screen: the user picks the licence image and types its fields; returns EXTRA_KEY_RESULT (ResultData) and EXTRA_KEY_RESULT_IMAGE.
package com.pelrofen.vlcardscansdk;

import android.content.Intent;

import com.fenmero.megvii.activity.PickInputActivity;

import java.util.List;

public class ISCardScanActivity extends PickInputActivity {

    @Override
    protected String[] fields() {
        return new String[]{"plateNo", "号牌号码", "type", "车辆类型", "owner", "所有人", "address", "住址",
                "useCharacter", "使用性质", "model", "品牌型号", "vin", "车辆识别代号", "engineNo", "发动机号码",
                "registerDate", "注册日期", "issueDate", "发证日期"};
    }

    @Override
    protected void fillResult(Intent data, List<String> images) {
        data.putExtra("EXTRA_KEY_RESULT", typedInto(new ResultData()));
        data.putExtra("EXTRA_KEY_RESULT_IMAGE", images.get(0));
    }
}

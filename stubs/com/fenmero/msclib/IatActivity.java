// Stand-in for the voice-dictation screen: the user types the words; returns them as "result".
package com.fenmero.msclib;

import android.content.Intent;

import com.fenmero.megvii.activity.PickInputActivity;

import java.util.List;

public class IatActivity extends PickInputActivity {

    @Override
    protected int imageCount() {
        return 0;
    }

    @Override
    protected String[] fields() {
        return new String[]{"result", "请输入要说的话"};
    }

    @Override
    protected void fillResult(Intent data, List<String> images) {
        data.putExtra("result", field("result"));
    }
}

// Stand-in for the Megvii plain face screen: the user picks a face image; returns its bytes as "crop".
package com.fenmero.megvii.activity;

import android.content.Intent;

import java.io.IOException;
import java.util.List;

public class FaceActivity extends PickInputActivity {

    @Override
    protected void fillResult(Intent data, List<String> images) throws IOException {
        data.putExtra("crop", read(images.get(0)));
    }
}

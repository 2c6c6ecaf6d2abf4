// Stand-in for the Megvii face-capture screen: the user picks a face image; returns it as Base64 "face" and as "crop"/"full" bytes.
package com.fenmero.megvii.activity;

import android.content.Intent;
import android.util.Base64;

import java.io.IOException;
import java.util.List;

public class FaceImgActivity extends PickInputActivity {

    @Override
    protected void fillResult(Intent data, List<String> images) throws IOException {
        byte[] face = read(images.get(0));
        data.putExtra("face", Base64.encodeToString(face, Base64.NO_WRAP));
        data.putExtra("crop", face);
        data.putExtra("full", face);
    }
}

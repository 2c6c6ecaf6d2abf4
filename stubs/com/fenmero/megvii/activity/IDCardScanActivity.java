// Stand-in for the Megvii ID-card scan screen: the user picks the card image; returns "side", "idFilePath" and "idcardImg" bytes.
package com.fenmero.megvii.activity;

import android.content.Intent;

import java.io.IOException;
import java.util.List;

public class IDCardScanActivity extends PickInputActivity {

    /** "side" as asked: 0 the front, 1 the back. */
    @Override
    protected void fillResult(Intent data, List<String> images) throws IOException {
        data.putExtra("side", getIntent().getIntExtra("side", 0));
        data.putExtra("idFilePath", images.get(0));
        data.putExtra("idcardImg", read(images.get(0)));
    }
}

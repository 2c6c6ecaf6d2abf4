// Stand-in for the Megvii liveness screen: the user picks two face images; returns "result", JSON {resultcode: R.string.verify_success, imgs: [paths]}.
package com.fenmero.megvii.activity;

import android.content.Intent;

import com.fenmero.almightytreasure.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

public class LivenessActivity extends PickInputActivity {

    /** The attendance clock-in sends the second of exactly two images. */
    @Override
    protected int imageCount() {
        return 2;
    }

    @Override
    protected void fillResult(Intent data, List<String> images) throws IOException {
        try {
            JSONObject result = new JSONObject()
                    .put("resultcode", R.string.verify_success)
                    .put("imgs", new JSONArray(images));
            data.putExtra("result", result.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}

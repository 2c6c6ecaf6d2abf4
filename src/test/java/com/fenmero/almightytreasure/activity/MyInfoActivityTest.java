/*
 * A Robolectric test of the info screen opened from the "mine" tab header: it checks agent A1001's
 * shown details, then picks and crops a picture to upload as the avatar. The picture is first
 * inserted into MediaStore with real PNG bytes, so the image picker grid has something to list.
 * Results are carried back by hand from the crop screen to the grid and from the grid to the info
 * screen. The upload is then checked through the toast, the in-memory user and the stored user
 * info.
 */
package com.fenmero.almightytreasure.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.SharePreUtils;
import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My info, opened from the "mine" tab's header: the user's details and a new avatar. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    @Test
    public void showsTheUserAndUploadsAPickedAndCroppedAvatar() throws Exception {
        Host.freshServer();
        MainActivity main = (MainActivity) Host.signIn("A1001", "Agent123");
        Host.click(main, R.id.tab_mine);
        // The "mine" tab's fragment is found by its tag "tab4", and its rl_head header opens the
        // info screen.
        main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.rl_head).performClick();
        MyInfoActivity info = Host.next(main, MyInfoActivity.class);
        // Name, number, position, phone and group are joined with spaces, so one assertion checks
        // all five labels.
        assertEquals("张明 A1001 A1 13800000001 东城一区", text(info, R.id.tv_name) + " " + text(info, R.id.tv_no) + " "
                + text(info, R.id.tv_position) + " " + text(info, R.id.tv_phone) + " " + text(info, R.id.tv_group));
        // For this agent, img_star is visible and img_star1 is hidden.
        assertEquals(View.VISIBLE, info.findViewById(R.id.img_star).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.img_star1).getVisibility());

        pictureInGallery(info);
        Host.click(info, R.id.mine_head_img);
        // The pick intent is only peeked, because Host.next then takes the started activity and
        // the intent is still needed for receiveResult.
        Intent pick = shadowOf(info).peekNextStartedActivity();
        ImageGridActivity grid = Host.next(info, ImageGridActivity.class);
        GridView cells = grid.findViewById(R.id.imagepicker_grid_view);
        cells.performItemClick(null, 1, 1);
        Intent crop = shadowOf(grid).peekNextStartedActivity();
        ImageCropActivity cropper = Host.next(grid, ImageCropActivity.class);
        Host.click(cropper, R.id.imagepicker_crop_ok);
        // Results are delivered by hand: first the crop result to the grid, then the grid's result
        // to the info screen, in that order, because the grid's result is only set once the crop
        // has come back.
        shadowOf(grid).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(info).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());

        // The upload is asynchronous; the "修改成功" toast marks that it has finished.
        Host.waitFor("the upload", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String photoUrl = UserInfo.getInstance().getLoginBean().getAgentInfo().getProfilephoto();
        // The new photo URL is stored on the signed-in user and also in the user info kept by
        // SharePreUtils.
        assertTrue(photoUrl, photoUrl.contains("/files/head-A1001"));
        assertTrue(SharePreUtils.getUserInfo(info).contains(photoUrl));
    }

    /** A picture the camera app has saved, as MediaStore lists it. */
    private static void pictureInGallery(Context context) throws IOException {
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The insert returns the row's URI; the path in its DATA column is where the file must be
        // written.
        Uri inGallery = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        File file;
        try (Cursor row = context.getContentResolver().query(inGallery, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // The result of moveToFirst is not checked; the helper expects the row it has just
            // inserted.
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        // The parent folders may not exist yet, so they are created before the file is written.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A 600x600 bitmap is written as PNG at quality 100, so the picker and cropper have a
            // real image to decode.
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Plays the video from the "url" extra full screen with the system MediaController. Playback
 * starts at the "length" extra in milliseconds, or 0 when it is absent. The back icon passes the
 * current position, url and audioTitle to WatchBackActivity and closes this screen, so playback
 * can go on there from the same point.
 */
package com.fenmero.almightytreasure.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;

public class VideoFullAvtivity extends BaseActivity {
    @Override
    public void initData() {
        final String url = getIntent().getStringExtra("url");
        int length = getIntent().getIntExtra("length", 0);

        final VideoView videoView = findView(R.id.vv_full);
        Uri uri = Uri.parse(url);
        // 设置系统自带的控制面板
        MediaController mc = new MediaController(this);
        videoView.setMediaController(mc);

        videoView.setVideoURI(uri);
        // 视频开始播放
        videoView.start();
        // seekTo runs right after start; with no "length" extra it seeks to 0, the beginning.
        videoView.seekTo(length);

        findView(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is read before finish, so the next screen gets the point where
                // playback stopped.
                int position = videoView.getCurrentPosition();
                Intent intent = new Intent(VideoFullAvtivity.this, WatchBackActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("length", position);
                intent.putExtra("audioTitle", getIntent().getStringExtra("audioTitle"));
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public int getChildView() {
        return R.layout.activity_videofull;
    }
}

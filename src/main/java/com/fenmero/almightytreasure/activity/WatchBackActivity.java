/*
 * Plays a video from the intent's "url" extra, starting at the "length" offset, shows the
 * "audioTitle" extra as the title, and hosts a DocumentFragment in fl_content below the player.
 * initData wires up playback, the fragment, and the back and full-screen buttons. The full-screen
 * button passes the current position, url and title to VideoFullAvtivity under the same extra
 * keys, then finishes this screen, so playback continues there from where it stopped. Any
 * exception during setup is only printed, which leaves the screen partly set up.
 */
package com.fenmero.almightytreasure.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.fragment.DocumentFragment;
import com.pelvador.uilibs.util.ActivityUtils;

public class WatchBackActivity extends BaseActivity {
    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        try {
            setBarColor();
            String url = getIntent().getStringExtra("url");
            String audioTitle = getIntent().getStringExtra("audioTitle");
            // The offset goes to VideoView.seekTo, so it is in milliseconds; a missing extra gives
            // 0, the start of the video.
            final int startPosition = getIntent().getIntExtra("length", 0);
            Uri uri = Uri.parse(url);
            // A missing or empty title leaves the layout's own text in place.
            if (audioTitle != null && !audioTitle.equals("")) {
                TextView tv = (TextView) findView(R.id.tv_title);
                tv.setText(audioTitle);
            }

            final VideoView videoView = (VideoView) this.findView(R.id.vv_watch);

            //创建MediaController对象
            MediaController mediaController = new MediaController(this);
            //VideoView与MediaController建立关联
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);

            videoView.setVideoURI(uri);
            //开始播放视频
            videoView.seekTo(startPosition);
            videoView.start();

            // Looking the fragment up first avoids adding a second copy when the activity is
            // recreated and the fragment manager has already restored the old one.
            DocumentFragment doc = (DocumentFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
            if (doc == null) {
                doc = DocumentFragment.newInstance();
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                        doc, R.id.fl_content);
            }
            findView(R.id.img_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            findView(R.id.bt_full).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(WatchBackActivity.this, VideoFullAvtivity.class);
                    // The position is read at click time, so the full-screen player picks up at
                    // the current moment, not at the original offset.
                    int position = videoView.getCurrentPosition();
                    intent.putExtra("url", url);
                    intent.putExtra("length", position);
                    intent.putExtra("audioTitle", audioTitle);
                    startActivity(intent);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getChildView() {
        return R.layout.activity_watch_back;
    }

    /**
     * Recolors the status bar only on API 21 and above, where Window.setStatusBarColor exists;
     * older versions keep the theme's default bar.
     */
    @SuppressLint("ResourceAsColor")
    public void setBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            View decorView = getWindow().getDecorView();


            getWindow().setStatusBarColor(getResources().getColor(R.color.rgbE53738));
        }
    }

}

/*
 * Lets the user draw a lock gesture twice and, once both drawings match, stores its hash in the
 * ACache under "GesturePassword" for one year. initData binds the views, wires the back and reset
 * buttons and makes the status bar transparent on Lollipop and later, then calls init. init
 * registers the pattern listener and, when the activity was started with a non-empty
 * "modify_gesture" extra, loads the stored hash so the old gesture must be matched first. Each
 * finished drawing goes to onPatternComplete, which picks a Status. updateStatus shows that
 * status's text and colour and sets the view's display mode, saving and finishing on a confirmed
 * match.
 */
package com.fenmero.almightytreasure.activity;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.utils.LockPatternUtil;
import com.fenmero.almightytreasure.utils.cache.ACache;
import com.fenmero.almightytreasure.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

public class CreateGestureActivity extends BaseActivity {
    private static final String TAG = "CreateGestureActivity";

    LockPatternView lockPatternView;
    Button resetBtn;
    TextView messageTv;


    /**
     * 清除选择控件和提示控件的延时时长
     */
    private static final long DELAYTIME = 600L;
    /**
     * 保存第一次输入手势键
     */
    private List<LockPatternView.Cell> mChosenPattern = null;

    private ACache aCache;
    /**
     * Stored hash, loaded only in modify mode and checked with LockPatternUtil.checkPattern.
     */
    private byte[] gesturePassword;
    /**
     * A non-empty value means the old gesture must be verified before a new one is drawn.
     */
    private String extraFlag;


    @Override
    public void initData() {
        lockPatternView = findViewById(R.id.lockPatternView);
        resetBtn = findViewById(R.id.resetBtn);
        messageTv = findViewById(R.id.messageTv);
        ImageView backIv = findView(R.id.edit_back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Discards the first drawing so the next one starts over as a first attempt;
                // extraFlag is untouched, so reset does not leave modify mode.
                mChosenPattern = null;
                updateStatus(Status.DEFAULT, null);
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
            }
        });
        // The layout flags let content draw behind the status bar, which is then made transparent;
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Must run after lockPatternView is found, because init registers the listener on it.
        init();


    }

    @Override
    public int getChildView() {
        return R.layout.activity_create_gesture;
    }

    private void init() {
        aCache = ACache.get(this);

        //设置手势监听
        lockPatternView.setOnPatternListener(patternListener);

        extraFlag = getIntent().getStringExtra("modify_gesture");
        if (!TextUtils.isEmpty(extraFlag)) {
            gesturePassword = aCache.getAsBinary("GesturePassword");
            updateStatus(Status.MODIFYDEFAULT, null);
        }
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Cancels a clear still pending from an earlier failed confirmation, so it cannot wipe
            // the drawing now in progress.
            lockPatternView.removePostClearPatternRunnable();
            lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            //当从修改界面跳转过来时
            if (!TextUtils.isEmpty(extraFlag)) {
                // On a match the new pattern is created; the old GesturePassword stays until
                // the new one is saved over it.
                if (LockPatternUtil.checkPattern(pattern, gesturePassword)) {
                    updateStatus(Status.DEFAULT, null);
                    // With the flag cleared, later drawings take the create branch below as first
                    // attempts.
                    extraFlag = null;
                } else {
                    // extraFlag is kept on a mismatch, so the user keeps retrying the old gesture.
                    updateStatus(Status.ERROR, null);
                }
            } else {
                // A first attempt needs at least 4 cells. For example, a 3-cell drawing gives
                // LESSERROR and leaves mChosenPattern null, while a 5-cell drawing is copied and
                // gives CORRECT. The copy keeps the saved attempt apart from the list passed in.
                if (mChosenPattern == null && pattern.size() >= 4) {
                    mChosenPattern = new ArrayList<LockPatternView.Cell>(pattern);
                    updateStatus(Status.CORRECT, pattern);
                } else if (mChosenPattern == null && pattern.size() < 4) {
                    updateStatus(Status.LESSERROR, pattern);
                } else if (mChosenPattern != null) {
                    // List.equals compares cell by cell in order, so the same cells drawn in
                    // another order fail. On a mismatch mChosenPattern is kept, so the user can
                    // retry the confirmation.
                    if (mChosenPattern.equals(pattern)) {
                        updateStatus(Status.CONFIRMCORRECT, pattern);
                    } else {
                        updateStatus(Status.CONFIRMERROR, pattern);
                    }
                }
            }
        }
    };


    /**
     * 更新状态
     *
     * @param status  状态
     * @param pattern 手势
     */
    private void updateStatus(Status status, List<LockPatternView.Cell> pattern) {
        // strId and colorId are resource ids taken from the Status constant.
        messageTv.setTextColor(getResources().getColor(status.colorId));
        messageTv.setText(status.strId);

        // ERROR reaches the default branch and leaves the display mode unchanged.
        switch (status) {
            case MODIFYDEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CORRECT:
                updateLockPatternIndicator();
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case LESSERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CONFIRMERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // The pattern is shown in error mode, then the view is asked to clear it after
                // DELAYTIME.
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CONFIRMCORRECT:
                // Saved before setLockPatternSuccess finishes the activity.
                saveChosenPattern(pattern);
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                setLockPatternSuccess();
                break;
            default:
                break;

        }

    }


    private void updateLockPatternIndicator() {
        if (mChosenPattern == null) {

        }
    }


    /***
     * 手势设置成功处理方法
     * 本实列采取结束当前Activity
     */
    private void setLockPatternSuccess() {
        Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 手势保存在ACache中，有效期一年
     */
    private void saveChosenPattern(List<LockPatternView.Cell> cells) {
        byte[] bytes = LockPatternUtil.patternToHash(cells);
        // The lifetime is in seconds: 365 × 24 × 3600 = 31,536,000.
        aCache.put("GesturePassword", bytes, 31536000);
    }

    /**
     * Each constant pairs the string resource shown in messageTv with its colour resource; the
     * error states use red.
     */
    private enum Status {
        //修改手势时的默认状态
        MODIFYDEFAULT(R.string.gesture_default_pwd, R.color.white),
        //默认状态
        DEFAULT(R.string.create_gesture_default, R.color.white),

        //第一次记录成功
        CORRECT(R.string.create_gesture_correct, R.color.white),

        //连接的点数小于4
        LESSERROR(R.string.create_gesture_less_error, R.color.red_f4333c),

        //二次确认错误
        CONFIRMERROR(R.string.create_gesture_confirm_error, R.color.red_f4333c),

        //二次确认正确
        CONFIRMCORRECT(R.string.create_gesture_confirm_correct, R.color.white),

        ERROR(R.string.gesture_error, R.color.red_f4333c);

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }
}

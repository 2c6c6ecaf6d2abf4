// Stand-in for FlycoDialog's NormalDialog: a message dialog with one to three buttons, each handing its press to an OnBtnClickL, shown and dismissed with the given animations.
package com.flyco.dialog.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {

    private static final String[] DEFAULT_TEXTS_ONE = {"确定"};
    private static final String[] DEFAULT_TEXTS = {"取消", "确定", "继续"};

    private final LinearLayout mRoot;
    private final TextView mContent;
    private final LinearLayout mButtons;
    private int mBtnNum = 2;
    private String[] mBtnTexts;
    private OnBtnClickL[] mListeners = new OnBtnClickL[0];
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    private boolean mDismissing;

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(5 * dp);
        mRoot.setBackground(background);
        mContent = new TextView(context);
        mContent.setTextColor(Color.parseColor("#383838"));
        mContent.setTextSize(17);
        mContent.setGravity(Gravity.CENTER);
        int pad = (int) (20 * dp);
        mContent.setPadding(pad, pad, pad, pad);
        mRoot.addView(mContent);
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DCDCDC"));
        mRoot.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, (int) dp)));
        mButtons = new LinearLayout(context);
        mRoot.addView(mButtons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (45 * dp)));
        setContentView(mRoot);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public NormalDialog content(String content) {
        mContent.setText(content);
        return this;
    }

    /** How many buttons (1 to 3) the dialog shows. */
    public NormalDialog btnNum(int btnNum) {
        mBtnNum = btnNum;
        return this;
    }

    /** The buttons' texts, from the left. */
    public NormalDialog btnText(String... btnTexts) {
        mBtnTexts = btnTexts;
        return this;
    }

    public NormalDialog showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return this;
    }

    public NormalDialog dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return this;
    }

    /** One listener per button, from the left; a button without one dismisses the dialog. */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        mListeners = onBtnClickLs;
    }

    @Override
    public void show() {
        buildButtons();
        mDismissing = false;
        mRoot.setAlpha(1);
        mRoot.setTranslationY(0);
        super.show();
        if (mShowAnim != null) {
            mShowAnim.playOn(mRoot, null);
        }
    }

    private void buildButtons() {
        mButtons.removeAllViews();
        String[] defaults = mBtnNum == 1 ? DEFAULT_TEXTS_ONE : DEFAULT_TEXTS;
        for (int i = 0; i < mBtnNum; i++) {
            final int index = i;
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.parseColor("#DCDCDC"));
                mButtons.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setTextSize(15);
            button.setTextColor(Color.parseColor("#8a8a8a"));
            button.setText(mBtnTexts != null && i < mBtnTexts.length ? mBtnTexts[i] : defaults[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < mListeners.length && mListeners[index] != null) {
                        mListeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            mButtons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** Plays the dismiss animation, if any, then closes the dialog. */
    @Override
    public void dismiss() {
        if (mDismissAnim == null) {
            superDismiss();
            return;
        }
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        mDismissAnim.playOn(mRoot, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                superDismiss();
            }
        });
    }

    /** Closes the dialog at once, without the dismiss animation. */
    public void superDismiss() {
        super.dismiss();
    }
}

// Stand-in for the auto-scroll VerticalTextview: a TextSwitcher that shows the texts of a list one after another, each sliding up into place, and reports taps on the text shown.
package com.paradoxie.autoscrolltextview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private float mTextSize = 16;
    private int mPadding = 5;
    private int mTextColor = Color.BLACK;
    private long mTextStillTime = 3000;
    private final ArrayList<String> mTextList = new ArrayList<String>();
    /** Counts the texts shown since the list was set; -1 before the first. */
    private int mCurrentId = -1;
    private OnItemClickListener mItemClickListener;

    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            if (!mTextList.isEmpty()) {
                mCurrentId++;
                setText(mTextList.get(mCurrentId % mTextList.size()));
            }
            postDelayed(this, mTextStillTime);
        }
    };

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null && !mTextList.isEmpty() && mCurrentId != -1) {
                    mItemClickListener.onItemClick(mCurrentId % mTextList.size());
                }
            }
        });
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setMaxLines(1);
        styleText(t);
        return t;
    }

    private void styleText(TextView t) {
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(mTextColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
    }

    /** Text size in sp, padding in px and text colour of the lines. */
    public void setText(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        mTextColor = textColor;
        for (int i = 0; i < getChildCount(); i++) {
            styleText((TextView) getChildAt(i));
        }
    }

    public void setAnimTime(long animDuration) {
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** How long each text stays, in milliseconds. */
    public void setTextStillTime(long time) {
        mTextStillTime = time;
    }

    public void setTextList(ArrayList<String> titles) {
        mTextList.clear();
        mTextList.addAll(titles);
        mCurrentId = -1;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /** Shows the next text now and then one more after each still time. */
    public void startAutoScroll() {
        removeCallbacks(mScroll);
        post(mScroll);
    }

    public void stopAutoScroll() {
        removeCallbacks(mScroll);
    }
}

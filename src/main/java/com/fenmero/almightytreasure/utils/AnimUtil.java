/*
 * Wraps one float ValueAnimator: setValueAnimator builds it with its range and duration, the two
 * setters store one callback each, and startAnimator runs it. Each frame's value and the end event
 * are forwarded to whichever callbacks are stored at that moment.
 */
package com.fenmero.almightytreasure.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * A float animation from one value to another, reported to the listeners.
 */
public class AnimUtil {
    /**
     * Null until setValueAnimator runs, so startAnimator does nothing before then.
     */
    private ValueAnimator valueAnimator;
    private UpdateListener updateListener;
    private EndListener endListener;

    public void setValueAnimator(float from, float to, long duration) {
        valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The field is read on every frame, so the listener may be set before or after
                // setValueAnimator.
                if (updateListener != null) {
                    updateListener.progress((Float) animation.getAnimatedValue());
                }
            }
        });
        // The adapter's onAnimationEnd also fires after a cancel, so endUpdate runs then too.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener != null) {
                    endListener.endUpdate(animation);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void addUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void addEndListener(EndListener endListener) {
        this.endListener = endListener;
    }

    public void startAnimator() {
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }

    public interface UpdateListener {
        void progress(float progress);
    }

    public interface EndListener {
        void endUpdate(Animator animator);
    }
}

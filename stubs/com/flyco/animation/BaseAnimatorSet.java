// Stand-in for FlycoAnimation's BaseAnimatorSet: an enter or exit animation that a FlycoDialog plays on its content.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {

    protected long duration = 500;

    /** Fills set with the animators to play on view. */
    protected abstract void setAnimation(AnimatorSet set, View view);

    /** Plays the animation on view; listener (may be null) hears when it ends. */
    public void playOn(View view, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        setAnimation(set, view);
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}

// Stand-in for FlycoAnimation's SlideBottomExit: the view slides down out of sight while fading out.
package com.flyco.animation.SlideExit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideBottomExit extends BaseAnimatorSet {

    @Override
    protected void setAnimation(AnimatorSet set, View view) {
        float slide = 250 * view.getResources().getDisplayMetrics().density;
        set.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, slide),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
    }
}

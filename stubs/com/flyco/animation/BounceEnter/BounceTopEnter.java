// Stand-in for FlycoAnimation's BounceTopEnter: the view drops in from above, overshoots and settles while fading in.
package com.flyco.animation.BounceEnter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {

    public BounceTopEnter() {
        duration = 700;
    }

    @Override
    protected void setAnimation(AnimatorSet set, View view) {
        float drop = 250 * view.getResources().getDisplayMetrics().density;
        set.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationY", -drop, 30, -10, 0));
    }
}

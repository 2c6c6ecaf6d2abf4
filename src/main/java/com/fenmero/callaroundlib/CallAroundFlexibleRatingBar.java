/*
 * Rating bar fixed at five stars that moves in whole-star steps; because these are set after
 * super, they override any XML values.
 */
package com.fenmero.callaroundlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 评价弹窗的星级条：整星评分，默认五星满分。
 */
public class CallAroundFlexibleRatingBar extends RatingBar {

    public CallAroundFlexibleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        setStepSize(1f);
    }
}

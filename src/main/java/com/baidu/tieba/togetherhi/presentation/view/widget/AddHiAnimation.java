/*
 * Drives one looping animator at a time on a view. start first stops any earlier run, then
 * animates scale and alpha together with infinite reversing repeats. stop cancels the run and puts
 * the view back to normal.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

/**
 * Looping pulse (grow and fade, then back) that draws attention to the add-hi button.
 */
public class AddHiAnimation {

    private Context context;
    private ObjectAnimator animator;

    public AddHiAnimation(Context context) {
        this.context = context;
    }

    public void start(View target) {
        stop();
        animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.3f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.3f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.3f));
        // Each half-cycle lasts twice the platform's long animation time, so a full grow-and-back
        // pulse takes four times it.
        animator.setDuration(context.getResources().getInteger(android.R.integer.config_longAnimTime) * 2);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            // The target is read back from the animator, so stop resets whichever view start was
            // last given. The reset is needed because cancel leaves the view at its mid-pulse
            // scale and alpha.
            View target = (View) animator.getTarget();
            target.setScaleX(1f);
            target.setScaleY(1f);
            target.setAlpha(1f);
            // Cleared so a second stop does nothing.
            animator = null;
        }
    }
}

package com.talviren.common.util.activity;

import android.animation.Animator;

/**
 * An animator listener whose methods do nothing; users override only the ones they need.
 */
public abstract class LeanAnimationListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

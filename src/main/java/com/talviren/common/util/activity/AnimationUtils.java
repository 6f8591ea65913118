/*
 * Slides a view out along one of four directions by exactly its own width or height, and back to
 * zero translation, using the view's ViewPropertyAnimator. Each call first cancels any running
 * animation on the view. The end listener is cleared after it fires so a later animate() call on
 * the same view does not trigger it again.
 */
package com.talviren.common.util.activity;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class AnimationUtils {

    /**
     * Translate the view back to its original position
     */
    public static
    void translateViewIn(View view, AnimationEndListener listener) {
        view.animate().cancel();
        // Starts on the next frame without an explicit start; moving both axes to 0 undoes an
        // earlier translateViewOut whatever its direction.
        view.animate().translationY(0).translationX(0).setListener(new LeanAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnded();
                }
                view.animate().setListener(null);
            }
        });

    }

    /**
     * Translate the view from it's position to offset according to direction
     */
    public static void translateViewOut(View view, Direction direction, AnimationEndListener listener) {
        view.animate().cancel();
        ViewPropertyAnimator animator = view.animate();
        // Uses the current laid-out size, so a view that has not been measured yet has size 0 and
        // does not move.
        switch (direction) {
            case DOWN:
                animator.translationY(view.getHeight());
                break;
            case UP:
                animator.translationY(-view.getHeight());
                break;
            case RIGHT:
                animator.translationX(view.getWidth());
                break;
            case LEFT:
                animator.translationX(-view.getWidth());
                break;
        }
        animator.setListener(new LeanAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnded();
                }
                view.animate().setListener(null);
            }
        });
    }

    /**
     * Returns the sign of the translation for the given direction
     */
    private static float getTranslationCoeff(Direction direction) {
        switch (direction) {
            case DOWN:
            case RIGHT:
                return 1.f;
            case UP:
            case LEFT:
                return -1.f;
        }
        return 0.f;
    }

    /**
     * Optional callback; both translate methods accept null and then only clear the animator
     * listener.
     */
    public interface AnimationEndListener {
        void onAnimationEnded();
    }

    public enum Direction {UP, DOWN, LEFT, RIGHT}
}

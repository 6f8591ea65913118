/*
 * Builds a two-state drawable that shows pressedState while pressed and defaultState otherwise.
 */
package com.talviren.common.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {

    public static StateListDrawable getSelector(Drawable defaultState, Drawable pressedState){

        StateListDrawable stateListDrawable = new StateListDrawable();

        // Order matters: the first matching state wins and the empty set matches everything, so
        // pressed must be added first.
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedState);
        stateListDrawable.addState(new int[] { }, defaultState);

        return stateListDrawable;
    }
}

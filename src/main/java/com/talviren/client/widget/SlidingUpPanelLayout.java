package com.talviren.client.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sliding panel of com.sothree.slidinguppanel 3.4.0, plus canSetNewState for callers that
 * retry a state change until the panel accepts it.
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The library ignores setPanelState while the panel is disabled or being dragged.
     */
    public boolean canSetNewState() {
        return isEnabled() && getPanelState() != PanelState.DRAGGING;
    }
}

/*
 * Contract that produces each next transition from the drawable bounds and the viewport.
 */
package com.talviren.client.widget.kenburst;

import android.graphics.RectF;

public interface TransitionGenerator
{
  public abstract Transition generateNextTransition(RectF drawableBounds, RectF viewport);
}

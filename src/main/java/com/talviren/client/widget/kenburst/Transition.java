package com.talviren.client.widget.kenburst;

import android.graphics.RectF;

/**
 * One pan-and-zoom step: the view shows srcRect at the start and dstRect after duration ms.
 */
public class Transition
{
  private final RectF srcRect;
  private final RectF dstRect;
  private final long duration;

  public Transition(RectF srcRect, RectF dstRect, long duration)
  {
    this.srcRect = srcRect;
    this.dstRect = dstRect;
    this.duration = duration;
  }
}

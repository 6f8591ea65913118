package com.talviren.client.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The container TouchEventsMapFragment puts around the map view.
 */
public class TouchableWrapper extends FrameLayout {

    public TouchableWrapper(Context context) {
        super(context);
    }
}

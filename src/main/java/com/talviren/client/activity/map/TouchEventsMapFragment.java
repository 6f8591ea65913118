/*
 * Wraps the view built by SupportMapFragment in a TouchableWrapper, so the map is shown inside
 * that container and the wrapper sees its touches. The two public fields keep the inner map view
 * and the wrapper after onCreateView runs; both are null before then.
 */
package com.talviren.client.activity.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.talviren.client.widget.TouchableWrapper;

public class TouchEventsMapFragment extends SupportMapFragment {

    public View mOriginalContentView;
    public TouchableWrapper mTouchView;

    public static TouchEventsMapFragment newInstance(GoogleMapOptions options) {
        TouchEventsMapFragment f = new TouchEventsMapFragment();
        Bundle args = new Bundle();
        // The options go into the fragment arguments under "MapOptions" so they are kept when the
        // fragment is recreated.
        args.putParcelable("MapOptions", options);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        mOriginalContentView = super.onCreateView(inflater, parent,
                savedInstanceState);
        mTouchView = new TouchableWrapper(getActivity());
        mTouchView.addView(mOriginalContentView);
        return mTouchView;
    }

    public void setOnMapTouchListener(final OnMapTouchListener dragListener) {

    }

    /**
     * A callback type that takes the x and y of a released touch and returns a boolean.
     */
    public interface OnMapTouchListener {
        boolean onTouchUp(float x, float y);
    }

}

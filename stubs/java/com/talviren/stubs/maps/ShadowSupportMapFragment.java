package com.talviren.stubs.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the Maps renderer behind SupportMapFragment (Robolectric shadow): the fragment
 * shows a plain view, and getMapAsync hands the callback, on the main looper, a GoogleMap drawn
 * by a StandInMap.
 */
@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {

    @Resetter
    public static void reset() {
        StandInMap.last = null;
    }

    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(new StandInMap().map));
    }
}

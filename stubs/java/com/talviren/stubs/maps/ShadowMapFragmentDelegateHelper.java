package com.talviren.stubs.maps;

import com.google.android.gms.dynamic.OnDelegateCreatedListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Maps renderer (Robolectric shadow of the helper inside SupportMapFragment that
 * loads the renderer from Google Play services): no renderer is loaded, so the fragment's
 * lifecycle runs as a plain Fragment; ShadowSupportMapFragment hands out the map.
 */
@Implements(className = "com.google.android.gms.maps.SupportMapFragment$zzb")
public class ShadowMapFragmentDelegateHelper {

    @Implementation
    protected void createDelegate(OnDelegateCreatedListener<?> listener) {
    }
}

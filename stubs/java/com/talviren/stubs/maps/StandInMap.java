/*
 * Records the app's map calls through dynamic proxies of the delegate interfaces. The static block
 * turns camera updates and bitmap descriptors into plain values, and each proxy answers equals and
 * hashCode by identity. onMapCall keeps markers, circles, camera, padding and listeners, and
 * fire(...) later calls those listeners back by reflection. Most calls it does not handle get an
 * empty answer: false, zero or null.
 */
package com.talviren.stubs.maps;

import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

/**
 * Stand-in for the Maps renderer: one map's markers, circles, camera, padding and listeners, kept
 * as plain objects that a test or the start command reads (StandInMap.last()), and the user's
 * gestures on it (tap a marker, long-press, pan). The app gets the library's own GoogleMap over a
 * delegate that records into this object; camera moves the app asks for are reported back to its
 * listeners as an animation that started and settled, as the renderer does.
 */
public final class StandInMap {

    static StandInMap last;

    public final GoogleMap map;
    public final List<PlacedMarker> markers = new ArrayList<>();
    public final List<PlacedCircle> circles = new ArrayList<>();
    public final int[] padding = new int[4];
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private final Map<String, Object> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    static {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (m, a) -> ObjectWrapper.wrap(cameraUpdate(m.getName(), a))));
        BitmapDescriptorFactory.zza(proxy(com.google.android.gms.internal.maps.zze.class,
                (m, a) -> ObjectWrapper.wrap(a.length > 0 ? a[0] : "default")));
    }

    StandInMap() {
        map = new GoogleMap(proxy(IGoogleMapDelegate.class, this::onMapCall));
        last = this;
    }

    /** The map most recently handed to the app. */
    public static StandInMap last() {
        return last;
    }

    public List<PlacedMarker> shownMarkers() {
        return markers.stream().filter(m -> !m.removed).collect(Collectors.toList());
    }

    public List<PlacedCircle> shownCircles() {
        return circles.stream().filter(c -> !c.removed).collect(Collectors.toList());
    }

    public CameraPosition camera() {
        return camera;
    }

    /** The user taps a marker. */
    public void tapMarker(PlacedMarker marker) {
        fire("setOnMarkerClickListener", marker.delegate);
    }

    /** The user long-presses a point. */
    public void longPress(LatLng point) {
        fire("setOnMapLongClickListener", point);
    }

    /** The user drags the map until its centre is at target. */
    public void pan(LatLng target) {
        fire("setOnCameraMoveStartedListener", GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        fire("setOnCameraIdleListener");
    }

    public static final class PlacedMarker {
        public final MarkerOptions options;
        public LatLng position;
        public String title;
        public boolean removed;
        public boolean infoWindowShown;
        final Object delegate;

        PlacedMarker(MarkerOptions options) {
            this.options = options;
            this.position = options.getPosition();
            this.title = options.getTitle();
            this.delegate = proxy(com.google.android.gms.internal.maps.zzt.class, this::onCall);
        }

        /** What the icon was made from: a Bitmap, a drawable resource id, or "default". */
        public Object icon() {
            return options.getIcon() == null ? "default" : ObjectWrapper.unwrap(options.getIcon().zzb());
        }

        private Object onCall(Method m, Object[] a) {
            switch (m.getName()) {
                case "remove": removed = true; return null;
                case "getPosition": return position;
                case "setPosition": position = (LatLng) a[0]; return null;
                case "getTitle": return title;
                case "setTitle": title = (String) a[0]; return null;
                case "showInfoWindow": infoWindowShown = true; return null;
                case "hideInfoWindow": infoWindowShown = false; return null;
                case "isInfoWindowShown": return infoWindowShown;
                case "isVisible": return !removed;
                default: return identity(m, a, delegate);
            }
        }
    }

    public static final class PlacedCircle {
        public final CircleOptions options;
        public boolean removed;
        final Object delegate;

        PlacedCircle(CircleOptions options) {
            this.options = options;
            this.delegate = proxy(com.google.android.gms.internal.maps.zzh.class, this::onCall);
        }

        private Object onCall(Method m, Object[] a) {
            removed |= "remove".equals(m.getName());
            return identity(m, a, delegate);
        }
    }

    private Object onMapCall(Method m, Object[] a) {
        String name = m.getName();
        if (name.startsWith("set") && name.endsWith("Listener") || name.equals("setInfoWindowAdapter")) {
            listeners.put(name, a[0]);
            return null;
        }
        switch (name) {
            case "addMarker":
                PlacedMarker marker = new PlacedMarker((MarkerOptions) a[0]);
                markers.add(marker);
                return marker.delegate;
            case "addCircle":
                PlacedCircle circle = new PlacedCircle((CircleOptions) a[0]);
                circles.add(circle);
                return circle.delegate;
            case "getCameraPosition":
                return camera;
            case "moveCamera":
            // Every move takes effect at once, and the callback given to the animate calls is
            // never called, unlike GoogleMap, which calls its onFinish or onCancel when the
            // animation ends.
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback":
                UnaryOperator<CameraPosition> update = ObjectWrapper.unwrap((com.google.android.gms.dynamic.IObjectWrapper) a[0]);
                camera = update.apply(camera);
                handler.post(() -> {
                    fire("setOnCameraMoveStartedListener", GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
                    fire("setOnCameraIdleListener");
                });
                return null;
            case "setPadding":
                for (int i = 0; i < 4; i++) {
                    padding[i] = (Integer) a[i];
                }
                return null;
            case "getUiSettings":
                // UI settings calls have no effect here, and their getters answer false or zero,
                // unlike GoogleMap's UiSettings, which keeps each setting.
                return proxy(com.google.android.gms.maps.internal.IUiSettingsDelegate.class, (mm, aa) -> identity(mm, aa, null));
            default:
                return identity(m, a, null);
        }
    }

    private static UnaryOperator<CameraPosition> cameraUpdate(String name, Object[] a) {
        switch (name) {
            case "newLatLng": return c -> new CameraPosition((LatLng) a[0], c.zoom, c.tilt, c.bearing);
            case "newLatLngZoom": return c -> new CameraPosition((LatLng) a[0], (Float) a[1], c.tilt, c.bearing);
            case "newCameraPosition": return c -> (CameraPosition) a[0];
            case "zoomTo": return c -> new CameraPosition(c.target, (Float) a[0], c.tilt, c.bearing);
            // Any other camera update, such as zoomIn or newLatLngBounds, leaves the camera where
            // it is, unlike the Maps SDK, which moves it.
            default: return c -> c;
        }
    }

    /** Calls the one method of the listener the app set through the named setter. */
    private void fire(String setter, Object... args) {
        Object listener = listeners.get(setter);
        if (listener == null) {
            return;
        }
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> type : c.getInterfaces()) {
                if (type != IInterface.class && IInterface.class.isAssignableFrom(type)) {
                    try {
                        type.getDeclaredMethods()[0].invoke(listener, args);
                        return;
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /** Equality and hash of a delegate, and the empty answer to any other call. */
    private static Object identity(Method m, Object[] a, Object self) {
        Class<?> type = m.getReturnType();
        if (type == boolean.class) {
            return a != null && a.length == 1 && a[0] == self;
        }
        if (type == int.class) {
            return System.identityHashCode(self);
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        return null;
    }

    interface Call {
        Object on(Method method, Object[] args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Call call) {
        Object[] self = new Object[1];
        self[0] = Proxy.newProxyInstance(StandInMap.class.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                switch (m.getName()) {
                    case "equals": return p == a[0];
                    case "hashCode": return System.identityHashCode(p);
                    default: return type.getSimpleName() + "@stand-in";
                }
            }
            return call.on(m, a == null ? new Object[0] : a);
        });
        return (T) self[0];
    }
}

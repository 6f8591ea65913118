package com.talviren.stubs.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging on the device (Robolectric shadow of FirebaseMessaging):
 * the device holds a push token, which getToken() answers; push(...) delivers a data message as FCM
 * does, to the service that the app's manifest gives the MESSAGING_EVENT filter (the host creates
 * it, then onMessageReceived), and newToken(...) gives the device a new token and tells that
 * service's onNewToken.
 */
@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {

    private static String token = "stand-in-fcm-token";

    @Resetter
    public static void reset() {
        token = "stand-in-fcm-token";
    }

    public static void push(Map<String, String> data) {
        messagingService().onMessageReceived(new RemoteMessage.Builder("stand-in@fcm.googleapis.com").setData(data).build());
    }

    public static void newToken(String newToken) {
        token = newToken;
        messagingService().onNewToken(newToken);
    }

    private static FirebaseMessagingService messagingService() {
        Context app = RuntimeEnvironment.getApplication();
        ResolveInfo routed = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        try {
            Class<? extends Service> service = Class.forName(routed.serviceInfo.name).asSubclass(Service.class);
            return (FirebaseMessagingService) Robolectric.buildService(service).create().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static FirebaseMessaging getInstance() throws ReflectiveOperationException {
        // An instance whose library constructor never runs, given its shadow as Robolectric does.
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        FirebaseMessaging instance = (FirebaseMessaging) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, FirebaseMessaging.class);
        ReflectionHelpers.callInstanceMethod(instance, "$$robo$init");
        return instance;
    }

    @Implementation
    protected Task<String> getToken() {
        return Tasks.forResult(token);
    }
}

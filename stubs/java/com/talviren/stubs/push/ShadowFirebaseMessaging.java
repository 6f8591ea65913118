package com.talviren.stubs.push;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging on the device (Robolectric shadow of FirebaseMessaging):
 * the device holds a push token, which getToken() answers; push(...) delivers a data message to a
 * FirebaseMessagingService of the app as FCM does (the host creates the service, then
 * onMessageReceived), and newToken(...) gives the device a new token and tells onNewToken.
 */
@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {

    private static String token = "stand-in-fcm-token";

    @Resetter
    public static void reset() {
        token = "stand-in-fcm-token";
    }

    public static void push(Class<? extends FirebaseMessagingService> service, Map<String, String> data) {
        Robolectric.buildService(service).create().get()
                .onMessageReceived(new RemoteMessage.Builder("stand-in@fcm.googleapis.com").setData(data).build());
    }

    public static void newToken(Class<? extends FirebaseMessagingService> service, String newToken) {
        token = newToken;
        Robolectric.buildService(service).create().get().onNewToken(newToken);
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

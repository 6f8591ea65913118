package com.talviren.client.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import com.talviren.client.AppHarness;
import com.talviren.client.activity.main.LeaseSteps;
import com.talviren.client.mvp.lease.LeaseStateRepository;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.messaging.Message;
import com.talviren.client.util.messaging.MessagesService;
import com.talviren.common.api.model.lease.QuoteTO;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * What the background tests need beyond Robolectric: the services the app starts run as the
 * system runs them (Robolectric only records the start), and a signed-in user's lease.
 */
public final class DeviceHost {

    private static int startId;

    private DeviceHost() {
    }

    /** Runs every service the app has started, each through onCreate and onStartCommand; returns the last. */
    @SuppressWarnings("unchecked")
    public static Service runStartedServices() throws ClassNotFoundException {
        Intent intent;
        Service last = null;
        while ((intent = shadowOf(AppHarness.app()).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            last = Robolectric.buildService(type, intent).create().startCommand(0, ++startId).get();
        }
        return last;
    }

    /** The background service, created by the host, holding the app's shared parts. */
    public static TalviRenService service() {
        return Robolectric.buildService(TalviRenService.class).create().get();
    }

    public static Prefs prefs() {
        return service().prefs;
    }

    public static LeaseStateRepository leases() {
        return service().leaseStateRepository;
    }

    /** The messages the main screen's label shows (the no-connection one among them). */
    public static List<Message> messages() {
        MessagesService messages = ReflectionHelpers.getField(service().connectionStateService, "messagesService");
        return messages.getMessages();
    }

    /**
     * The signed-in user adds a vehicle and a card and orders spot 5 from now, through the app's
     * services (as the details and order screens call them); the app learns of it at its next refresh.
     */
    public static QuoteTO leaseSpot() {
        LeaseSteps.saveVehicleAndCard();
        return LeaseSteps.await(cb -> service().quoteService.createLease(5, LeaseSteps.PLATE, null, null, cb));
    }

    /** Frees the spot for other tests on the shared server: the server started the lease by itself, so it is ended. */
    public static void end(QuoteTO lease) {
        LeaseSteps.<QuoteTO>await(cb -> service().quoteService.checkout(lease.getId(), null, null, cb));
    }

    /** The server's answer to a signed-in user's GET. */
    public static String get(String path, String phone) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppHarness.SERVER.getBaseUrl() + path).openConnection();
            c.setRequestProperty("X-User", phone);
            c.setRequestProperty("X-Token", prefs().getToken());
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

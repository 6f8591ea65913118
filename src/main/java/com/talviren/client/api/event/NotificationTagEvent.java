package com.talviren.client.api.event;

/**
 * Fired when a future lease gets a notification tag in the drawer.
 */
public class NotificationTagEvent {

    private final boolean tagged;

    public NotificationTagEvent(boolean tagged) {
        this.tagged = tagged;
    }

    public boolean isTagged() {
        return tagged;
    }
}

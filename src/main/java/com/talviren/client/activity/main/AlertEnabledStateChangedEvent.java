/*
 * Immutable event carrying one enabled flag, fixed when the event is constructed.
 */
package com.talviren.client.activity.main;

public class AlertEnabledStateChangedEvent {

    private final boolean enabled;

    public AlertEnabledStateChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}

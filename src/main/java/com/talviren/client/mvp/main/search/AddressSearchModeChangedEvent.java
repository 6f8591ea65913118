/*
 * Immutable event carrying one flag, returned by isSearching(), telling whether address search
 * mode is now on or off.
 */
package com.talviren.client.mvp.main.search;

public class AddressSearchModeChangedEvent {
    private final boolean searching;

    public AddressSearchModeChangedEvent(boolean searching) {
        this.searching = searching;
    }

    public boolean isSearching() {
        return searching;
    }
}

/*
 * An empty marker type; an instance signals only that the selected vehicle changed.
 */
package com.talviren.client.mvp.main.drawer;

public class SelectedVehicleChangedEvent {

}

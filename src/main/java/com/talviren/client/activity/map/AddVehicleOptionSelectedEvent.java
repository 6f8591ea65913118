/*
 * An empty class with no fields or methods; only its type carries meaning.
 */
package com.talviren.client.activity.map;

public class AddVehicleOptionSelectedEvent {
}

/*
 * Has no fields; a listener can react only to its arrival.
 */
package com.talviren.client.api.event;

public class ShowZoneEvent {
}

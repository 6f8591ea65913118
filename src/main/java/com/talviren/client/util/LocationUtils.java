/*
 * Converts coordinates between the maps LatLng type and SerializableLatLng, passing null through
 * unchanged, and joins an Address's lines into one comma-separated string.
 */
package com.talviren.client.util;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;
import com.talviren.client.model.SerializableLatLng;

public class LocationUtils {
  // Returns a LatLng object for the given SerializableLatLng
  public static LatLng getLatLng(SerializableLatLng fromLatLng) {
    if (fromLatLng == null) {
      return null;
    }
    return new LatLng(fromLatLng.lat, fromLatLng.lng);
  }

  // Returns a SerializableLatLng object for the given LatLng
  public static SerializableLatLng getSerializableLatLng(LatLng toLatLng) {
    if (toLatLng == null) {
      return null;
    }
    return new SerializableLatLng(toLatLng.latitude, toLatLng.longitude);
  }

  /**
   * Unlike the two converters, this has no null guard: a null Address throws NullPointerException
   * on the first call.
   */
  public static String addressToReadableString(Address locations) {
    StringBuilder addressStr = new StringBuilder();
    boolean firstIteration = true;
    // getMaxAddressLineIndex is the last valid index and is -1 when there are no lines, so the
    // loop then yields an empty string. Two lines "A" and "B" give "A, B".
    for (int i = 0; i <= locations.getMaxAddressLineIndex(); i++) {
      if (!firstIteration) {
        addressStr.append(", ");
      }
      firstIteration = false;
      addressStr.append(locations.getAddressLine(i));
    }
    return addressStr.toString();
  }
}

/*
 * A ZoneTO extended with one SpotTO field, read and written through a plain getter and setter.
 */
package com.talviren.common.api.model.zone;

import com.talviren.common.api.model.spot.SpotTO;

public class SpotZoneTO extends ZoneTO {

    private SpotTO spot;

    public SpotTO getSpot() {
        return spot;
    }

    public void setSpot(SpotTO spot) {
        this.spot = spot;
    }
}

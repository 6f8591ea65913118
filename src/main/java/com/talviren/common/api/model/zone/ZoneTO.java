/*
 * An entity with a name, a wide image, a full-span flag and optional coordinates.
 */
package com.talviren.common.api.model.zone;

import com.talviren.common.api.model.EntityTO;
import com.talviren.common.api.model.image.ImageTO;

/**
 * A zone of the gallery: a named place with a picture; a full-span zone takes a whole row.
 */
public class ZoneTO extends EntityTO {
    private String name;
    private ImageTO imageWide;
    /**
     * A primitive boolean, so a zone is not full-span unless this is set.
     */
    private boolean fullSpan;
    /**
     * Latitude and longitude are boxed Doubles, so a zone without coordinates holds null. A value
     * of 0 would instead be a real point on the map.
     */
    private Double latitude;
    private Double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ImageTO getImageWide() {
        return imageWide;
    }

    public void setImageWide(ImageTO imageWide) {
        this.imageWide = imageWide;
    }

    public boolean isFullSpan() {
        return fullSpan;
    }

    public void setFullSpan(boolean fullSpan) {
        this.fullSpan = fullSpan;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}

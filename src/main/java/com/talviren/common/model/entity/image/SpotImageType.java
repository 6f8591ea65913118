/*
 * Closed set of four image-type constants with no fields or behavior.
 */
package com.talviren.common.model.entity.image;

public enum SpotImageType {
    BUILDING, GATE, SPOT, LOT;
}

/*
 * An entity naming a lot, giving its LotType, and saying whether its spots are handled one by one.
 * Identity comes from the inherited id.
 */
package com.talviren.common.api.model.spot;

import com.talviren.common.api.model.EntityTO;
import com.talviren.common.model.LotType;

/**
 * A parking lot that groups spots.
 */
public class LotTO extends EntityTO {
    private String name;
    private LotType kind;
    /**
     * A primitive boolean, so it reads false when unset. Unlike kind, it can never be null.
     */
    private boolean individualSpots;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LotType getKind() {
        return kind;
    }

    public void setKind(LotType kind) {
        this.kind = kind;
    }

    public boolean isIndividualSpots() {
        return individualSpots;
    }

    public void setIndividualSpots(boolean individualSpots) {
        this.individualSpots = individualSpots;
    }
}

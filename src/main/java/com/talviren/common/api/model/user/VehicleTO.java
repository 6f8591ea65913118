package com.talviren.common.api.model.user;

import com.talviren.common.api.model.EntityTO;
import com.talviren.common.model.VehicleSize;

/**
 * An entity with a display name, a plate and a VehicleSize. Equality goes by the inherited id, so
 * two vehicles with the same plate but different ids are unequal.
 */
public class VehicleTO extends EntityTO {
    private String name;
    private String plate;
    private VehicleSize size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public VehicleSize getSize() {
        return size;
    }

    public void setSize(VehicleSize size) {
        this.size = size;
    }
}

/*
 * Describes one checkpoint of a spot: coordinates, entry or exit type, position, an optional gate,
 * an optional authentication method and a free-text description. SpotTO picks its entry and exit
 * checkpoints from these by type and position 0. equals and hashCode cover every field except
 * description, so two checkpoints differing only in text compare equal.
 */
package com.talviren.common.api.model.spot;

import com.talviren.common.api.model.EntityTO;
import com.talviren.common.model.spot.CheckpointType;

import java.util.Objects;

public class CheckpointTO extends EntityTO {
    private Double latitude;
    private Double longitude;
    private CheckpointType type;
    private Integer position;
    private GateTO gate;
    private CheckpointAuthenticationTO checkpointAuthentication;
    private String description;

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

    public CheckpointType getType() {
        return type;
    }

    public void setType(CheckpointType type) {
        this.type = type;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public GateTO getGate() {
        return gate;
    }

    public void setGate(GateTO gate) {
        this.gate = gate;
    }

    public CheckpointAuthenticationTO getCheckpointAuthentication() {
        return checkpointAuthentication;
    }

    public void setCheckpointAuthentication(CheckpointAuthenticationTO checkpointAuthentication) {
        this.checkpointAuthentication = checkpointAuthentication;
    }

    /**
     * Each step adds one field's hash and multiplies by 31, with gate and checkpointAuthentication
     * contributing 0 when null. position is added last without a further multiply.
     */
    @Override
    public int hashCode() {
        int hash = super.hashCode() * 31;
        hash = (hash + ((this.gate != null) ? this.gate.hashCode(): 0))*31;
        hash = (hash + ((this.checkpointAuthentication != null) ? this.checkpointAuthentication.hashCode(): 0))*31;
        hash = (hash + this.latitude.hashCode())*31;
        hash = (hash + this.longitude.hashCode())*31;
        hash = (hash + this.type.hashCode())*31;
        hash = hash + this.position.hashCode();
        return hash;
    }

    /**
     * Uses instanceof, so a subclass instance can equal a CheckpointTO. type is an enum and is
     * compared by identity. gate and checkpointAuthentication go through Objects.equals, so two
     * nulls match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CheckpointTO)) return false;
        if (!super.equals(o)) return false;

        CheckpointTO that = (CheckpointTO) o;

        if (!Objects.equals(this.gate, that.gate)) return false;
        if (!Objects.equals(this.checkpointAuthentication, that.checkpointAuthentication)) return false;
        if (!this.latitude.equals(that.latitude)) return false;
        if (!this.longitude.equals(that.longitude)) return false;
        if (this.type != that.type) return false;
        return this.position.equals(that.position);

    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

/*
 * Abstract base for checkpoint authentication methods; Jackson adds a minimal-class type property
 * so the concrete subtype is chosen when reading.
 */
package com.talviren.common.api.model.spot;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.talviren.common.api.model.EntityTO;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.MINIMAL_CLASS)
public abstract class CheckpointAuthenticationTO extends EntityTO {

    /**
     * Default display name, which subclasses such as KofAuthenticationTO override.
     */
    public String getPrettyName() {
        return "Check point";
    }

    public String getType() {
        return this.getClass().getSimpleName();
    }
}

package com.talviren.common.api.model.spot;

import com.fasterxml.jackson.annotation.JsonFilter;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.talviren.common.api.model.EntityTO;

/**
 * Abstract base for gates. Jackson writes a minimal-class type property so subtypes round-trip,
 * and serialization applies the filter registered as "schemaFilter".
 */
@JsonFilter("schemaFilter")
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.MINIMAL_CLASS)
public abstract class GateTO extends EntityTO {
    public String getType() {
        return this.getClass().getSimpleName();
    }
}

/*
 * A base class holding a nullable Integer id, which all the entity transfer objects inherit as
 * their identity.
 */
package com.talviren.common.api.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * Serializable base of the transfer objects; equality and hash go by id.
 */
public class EntityTO implements Serializable {
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This uses instanceof rather than a class check, so objects of different subclasses can
        // be equal. For example, an ImageTO and a LotTO that both have id 5 are equal.
        if (!(o instanceof EntityTO)) return false;

        EntityTO entityTO = (EntityTO) o;

        // Two objects whose ids are both null are equal, so unsaved entities collapse into one
        // entry in a HashSet.
        return Objects.equals(id, entityTO.id);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: a null id gives 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + "}";
    }
}

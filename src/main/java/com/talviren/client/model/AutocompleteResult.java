/*
 * Holds one search suggestion as three fixed strings plus a mutable favourite flag that the
 * constructor leaves false.
 */
package com.talviren.client.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * One place suggestion of the address search. Equal by id alone, so a favourite matches the same
 * place in the results.
 */
public class AutocompleteResult implements Serializable {
    private final String id;
    private final String description;
    private final String reference;
    /**
     * Not part of equals or hashCode, so toggling it does not change which results match or where
     * one sits in a hash-based collection.
     */
    private boolean favorite;

    public AutocompleteResult(String id, String description, String reference) {
        this.id = id;
        this.description = description;
        this.reference = reference;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getReference() {
        return reference;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // Objects.equals treats two null ids as equal, so two results without an id compare equal.
        return Objects.equals(id, ((AutocompleteResult) o).id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal ids give equal hashes, and a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }
}

package com.talviren.common.api.model;

/**
 * Wraps a single value as a JSON object.
 */
public class PrimitiveTO<T> {
    private T value;

    public PrimitiveTO() {
    }

    public PrimitiveTO(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}

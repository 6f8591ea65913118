/*
 * Maps each actor to an integer code. fromValue reverses only -1 and 0, so EMPTY's code 1, and any
 * other value, come back as null.
 */
package com.talviren.common.model;

public enum ActionTaker {
    USER(0),
    SYSTEM(-1),
    EMPTY(1);

    private final int value;

    ActionTaker(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static ActionTaker fromValue(int value) {
        if (value == -1) return SYSTEM;
        else if (value == 0) return USER;
        else return null;
    }
}

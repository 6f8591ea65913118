package com.talviren.common.model;

/**
 * Seven kinds of emergency, as plain constants with no attached values.
 */
public enum EmergencyKind {
    GATE_PROBLEM,
    CANNOT_FIND_SPOT,
    CANNOT_FIND_LOT,
    SPOT_TAKEN,
    SPOT_ENTRY_BLOCKED,
    INVASION_TO_SPOT,
    OTHER,
}

package com.talviren.common.model;

/**
 * Three plain constants, A, B and C, ordered only by where they are declared.
 */
public enum VehicleSize {
    A,
    B,
    C
}

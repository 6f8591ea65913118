package com.talviren.common.model;

/**
 * Four lot types as plain constants, with no attached data or methods.
 */
public enum LotType {
    NORMAL,
    TIBA,
    SCHEIDT,
    AFCON
}

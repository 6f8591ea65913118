package com.talviren.common.model;

/**
 * Three device kinds, IOS, ANDROID and WEB, with no extra data or methods.
 */
public enum DeviceType {
    IOS,
    ANDROID,
    WEB,
}

/*
 * Three camera choices as constants; their declaration order fixes each ordinal, 0 to 2.
 */
package com.talviren.common.util.activity;

public enum CameraOptions {
    Take_Photo, Choose_from_Library, Cancel
}

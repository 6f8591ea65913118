/*
 * Six pin colors: pink, blue and gray, each also in an electric variant.
 */
package com.talviren.common.api.model.lease;

public enum PinColorTO {

    PINK, BLUE, GRAY, PINK_ELECTRIC, BLUE_ELECTRIC, GRAY_ELECTRIC

}

/*
 * Names of the headers, request parameters and cookie parameter that carry the user, device id and
 * token.
 */
package com.talviren.common.api;

public class SecurityConstants {
    public static final String USERNAME_HEADER = "X-User";
    public static final String USERNAME_PARAMETER = "user";

    public static final String COOKIE_DEVICE_ID_PARAMETER = "pdid";

    public static final String TOKEN_HEADER = "X-Token";
    public static final String TOKEN_PARAMETER = "token";
}

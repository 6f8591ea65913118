/*
 * URL constants for the privacy policy, the terms of use and the owner page.
 */
package com.talviren.common.api;

public class PropertiesConstants {
    public static final String privacyPolicy = "https://lotco.example/privacy-policy-2";
    public static final String legalTerms = "https://files.lotco.example/terms-of-use.pdf";

    public static final String ownerPage = "https://lotco.example/parking-owner";
}

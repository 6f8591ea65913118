/*
 * Holds the fixed strings and numbers shared by the HTTP classes: API result codes, endpoint
 * names, query field names and base URLs. CallBuilder reads the code and error-message field names
 * from each reply and retries on the no-session and no-user codes. TalviRenServerWrapper maps
 * other codes to its own outcomes. Only environmentMixpanel can change at runtime.
 */
package com.talviren.client.http;

public class TalviRenServerConstants {
    public enum Environment {
        PROD,
        STAGING
    }

    /**
     * A mutable static rather than a constant, so any code in the process can switch it. It starts
     * as PROD.
     */
    public static Environment environmentMixpanel = Environment.PROD;

    /**
     * Result codes in the code field of a reply. Only 0 counts as success in
     * CallBuilder.CallResult.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_BAD_PARAM = 2;
    /**
     * This code and RESULT_ERR_NO_USER make CallBuilder repeat a call once.
     */
    public static final int RESULT_ERR_NO_SESSION = 4;
    public static final int RESULT_INVALID_CREDIT_CARD = 8;
    public static final int RESULT_ERR_NO_USER = 18;
    /**
     * Not sent by the server in the shown code. CallBuilder uses it as the default when no reply
     * code could be read.
     */
    public static final int RESULT_UNKNOWN_ERROR = -1;
    public static final int RESULT_COUPON_INVALID_CODE = 44;
    public static final int API_ERR_NO_LEASE = 16;

    public static final String PLACES_AUTOCOMPLETE = "places-autocomplete";
    public static final String GET_PLACE_DETAILS = "get-place-details";
    /**
     * Base for every CallBuilder URL; the endpoint name is appended directly after the trailing
     * slash. CallBuilder can replace its host prefix through a system property.
     */
    public static final String SERVER_URL = "https://api.parkapp.example/parkapp/apiv2/";
    public static final String REST_URL = "https://api.parkapp.example/parkapp/api/v1/";
    public static final String OPEN_SPOT_GATE = "open-spot-gate";
    public static final String READ_NOTE = "read-note";
    public static final String API_FIELD_PROMPT_ID = "note-id";

    public static final String API_FIELD_SPOT_ID = "spot-id";
    /**
     * Reply field read by CallBuilder for the numeric result code.
     */
    public static final String API_FIELD_CODE = "code";
    public static final String INVITE = "invite";

    public static final String API_FIELD_PLACE_INPUT = "place-input";
    public static final String API_FIELD_PLACE_REFERENCE = "place-reference";
    /**
     * Reply field read by CallBuilder into CallResult.errorMessage.
     */
    public static final String API_FIELD_ERROR_MESSAGE = "error-message";
    public static final String API_FIELD_INVITED_USER_PHONE = "invited-user";
    public static final String API_FIELD_INVITING_USER_PHONE = "inviting-user";
    public static final String API_FIELD_GRADE = "grade";
    public static final String GRADE_SPOT = "grade-spot";
    public static final String API_FIELD_SPOT_LATITUDE = "spot-latitude";
    public static final String API_FIELD_SPOT_LONGITUDE = "spot-longitude";

    public static final String API_FIELD_NAME = "name";
    public static final String API_FIELD_INVOICE_NAME = "invoice-name";
    public static final String API_FIELD_INVOICE_EMAIL = "invoice-email";
    public static final String API_FIELD_INVOICE_NUMBER = "invoice-number";
    public static final String API_FIELD_INVOICE_CITY = "invoice-city";
    public static final String API_FIELD_INVOICE_ADDRESS1 = "invoice-address1";
    public static final String API_FIELD_INVOICE_ZIP = "invoice-zip";
    public static final String API_FIELD_INVOICE_DETAILS = "invoice";
    public static final String API_FIELD_INVITE_HASH = "invite-token";
    public static final String ACTIVATE_COUPON = "activate-coupon";
    public static final String API_FIELD_COUPON_CODE = "coupon-code";
    public static final String API_FIELD_MINUTES = "minutes";
    public static final String API_FIELD_DATETIME = "datetime";
    public static final String API_FIELD_VEHICLE_NAME = "vehicle-name";
    public static final String API_FIELD_VEHICLE_PLATE = "vehicle-plate";
    public static final String API_FIELD_VEHICLE_ACTION = "vehicle-action";
    public static final String API_FIELD_VEHICLE_TYPE = "vehicle-type";
    public static final String API_CONST_VEHICLE_ADD = "add";
    public static final String API_CONST_VEHICLE_DELETE = "delete";
    public static final String UPDATE_USER = "update-user";
    public static final String API_FIELD_USERNAME = "username";

    private static final String SERVER_BASE_URL = "https://api.parkapp.example/";
    /**
     * Built from the private base plus a version path when the class initializes.
     */
    public static final String V2_REST_URL = SERVER_BASE_URL + "parkapp/api/v2/";
}

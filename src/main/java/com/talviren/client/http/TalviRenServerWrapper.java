/*
 * Wraps three API endpoints, place autocomplete, place details and coupon activation, as typed
 * calls. Each method sends one GET through a new CallBuilder, checks the result code and reads
 * fields from the parsed reply. Failures come back as null or as an Error outcome instead of
 * exceptions. JSON errors are reported through the injected crash service, which is set after
 * construction.
 */
package com.talviren.client.http;

import androidx.core.util.Pair;

import com.google.android.gms.maps.model.LatLng;
import com.talviren.client.http.CallBuilder.CallResult;
import com.talviren.client.model.AutocompleteResult;
import com.talviren.common.util.CrashHandlingService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.talviren.client.http.TalviRenServerConstants.ACTIVATE_COUPON;
import static com.talviren.client.http.TalviRenServerConstants.API_FIELD_COUPON_CODE;
import static com.talviren.client.http.TalviRenServerConstants.API_FIELD_PLACE_INPUT;
import static com.talviren.client.http.TalviRenServerConstants.API_FIELD_PLACE_REFERENCE;
import static com.talviren.client.http.TalviRenServerConstants.GET_PLACE_DETAILS;
import static com.talviren.client.http.TalviRenServerConstants.PLACES_AUTOCOMPLETE;
import static com.talviren.client.http.TalviRenServerConstants.RESULT_BAD_PARAM;
import static com.talviren.client.http.TalviRenServerConstants.RESULT_COUPON_INVALID_CODE;
import static com.talviren.client.http.TalviRenServerConstants.RESULT_OK;

@Singleton
public class TalviRenServerWrapper {
    @Inject
    public TalviRenServerWrapper() {
    }

    /**
     * Set by field injection after the empty constructor runs. The JSON catch blocks depend on it.
     */
    @Inject
    CrashHandlingService crashHandlingService;

    /**
     * Returns null on any failure and an empty list when the reply's array is empty. A
     * RESULT_BAD_PARAM reply is parsed like success. Either code can only come from a parsed
     * reply, so rootNode is not null here.
     */
    public List<AutocompleteResult> findPlacesForQuery(CharSequence filterText) {
        CallResult<String> callResult = new CallBuilder(PLACES_AUTOCOMPLETE)
                .param(API_FIELD_PLACE_INPUT, filterText)
                .get();

        if (callResult.isSuccessful() || callResult.resultCode == RESULT_BAD_PARAM) {
            try {
                // org.json's getJSONArray throws when the key is missing or is not an array. That
                // case ends in the catch and returns null.
                JSONArray predictionsArray = callResult.rootNode.getJSONArray("json");
                if (predictionsArray != null) {
                    List<AutocompleteResult> results = new ArrayList<>();

                    for (int i = 0; i < predictionsArray.length(); i++) {
                        JSONObject predictionJson = predictionsArray.getJSONObject(i);

                        // Each prediction must hold all three string fields. One missing field
                        // makes the whole call return null, not a partial list.
                        String id = predictionJson.getString("id");
                        String description = predictionJson.getString("description");
                        String reference = predictionJson.getString("reference");

                        results.add(new AutocompleteResult(id, description, reference));
                    }

                    return results;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                crashHandlingService.reportLog(e);
            }
        }

        return null;
    }

    /**
     * Returns the place name with its coordinates, or null when the call fails or the
     * place-details object lacks a required field.
     */
    public Pair<String, LatLng> getAutocompletePlaceDetails(String placeReference) {
        CallResult<String> callResult = new CallBuilder(GET_PLACE_DETAILS)
                .param(API_FIELD_PLACE_REFERENCE, placeReference)
                .get();

        if (callResult.isSuccessful()) {
            try {
                JSONObject placeDetailsNode = callResult.rootNode.getJSONObject("place-details");

                // The server sends coordinates as strings, so they are parsed here. For example,
                // "32.08" becomes 32.08.
                double latitude = Double.parseDouble(placeDetailsNode.getString("latitude"));
                double longitude = Double.parseDouble(placeDetailsNode.getString("longitude"));
                String name = placeDetailsNode.getString("name");

                return new Pair<>(name, new LatLng(latitude, longitude));
            } catch (JSONException e) {
                e.printStackTrace();
                crashHandlingService.reportLog(e);
            }
        }

        return null;
    }

    public enum ActivateCouponResult {
        Error,
        Success,
        InvalidCode
    }

    /**
     * Maps the result code to an outcome. 0 gives Success and 44 gives InvalidCode. Every other
     * code gives Error, including -1 when no reply could be read.
     */
    public ActivateCouponResult activateCoupon(String couponCode) {
        CallResult<String> callResult = new CallBuilder(ACTIVATE_COUPON)
                .param(API_FIELD_COUPON_CODE, couponCode)
                .get();

        switch (callResult.resultCode) {
            case RESULT_OK:
                return ActivateCouponResult.Success;
            case RESULT_COUPON_INVALID_CODE:
                return ActivateCouponResult.InvalidCode;
            default:
                return ActivateCouponResult.Error;
        }
    }
}

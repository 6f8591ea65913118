/*
 * Gson deserializer that reads the JSON object's "type" string and compares it with the simple
 * class names of three authentication subtypes. On a match, it hands the same JSON back to the
 * context to be read as that concrete subtype. Any other "type" value yields null, not an error.
 */
package com.talviren.client.http.rest;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.talviren.common.api.model.spot.BarcodeAuthenticationTO;
import com.talviren.common.api.model.spot.BluetoothAuthenticationTO;
import com.talviren.common.api.model.spot.CheckpointAuthenticationTO;
import com.talviren.common.api.model.spot.KofAuthenticationTO;

import java.lang.reflect.Type;

public class CheckpointAuthenticationDeserializer implements JsonDeserializer<CheckpointAuthenticationTO> {

    @Override
    public CheckpointAuthenticationTO deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The element must be an object with a string "type" member. Without that member, get
        // returns null and the call fails.
        String type = json.getAsJsonObject().get("type").getAsString();

        if (type.equals(BarcodeAuthenticationTO.class.getSimpleName())) {
            return context.deserialize(json, BarcodeAuthenticationTO.class);
        } else if (type.equals(BluetoothAuthenticationTO.class.getSimpleName())) {
            return context.deserialize(json, BluetoothAuthenticationTO.class);
        } else if (type.equals(KofAuthenticationTO.class.getSimpleName())) {
            return context.deserialize(json, KofAuthenticationTO.class);
        }

        // Matching is exact and case-sensitive, so a value such as "barcodeAuthenticationTO" ends
        // up here as null.
        return null;
    }
}

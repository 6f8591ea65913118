/*
 * Gson deserializer that chooses between two gate subtypes by comparing the JSON object's "type"
 * string with their simple class names. It then lets the context read the same JSON as that class,
 * and returns null for any other value.
 */
package com.talviren.client.http.rest;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.talviren.common.api.model.spot.BluetoothGateTO;
import com.talviren.common.api.model.spot.GateTO;
import com.talviren.common.api.model.spot.SimGateTO;

import java.lang.reflect.Type;

public class GateDeserializer implements JsonDeserializer<GateTO> {

    @Override
    public GateTO deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Requires an object with a string "type" member; without it, get returns null and the
        // call fails.
        String type = json.getAsJsonObject().get("type").getAsString();

        if (type.equals(SimGateTO.class.getSimpleName())) {
            return context.deserialize(json, SimGateTO.class);
        } else if (type.equals(BluetoothGateTO.class.getSimpleName())) {
            return context.deserialize(json, BluetoothGateTO.class);
        }
        // An unknown "type" is not an error here; callers receive a null gate.
        return null;
    }
}

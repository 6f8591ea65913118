/*
 * Gson deserializer that turns a JSON value into a Joda DateTime. It tries the text as epoch
 * milliseconds first and, if that fails, parses it as a date string.
 */
package com.talviren.client.http.rest;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

class DateDeserializer implements JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        try {
            // For example, "0" becomes the epoch start in the default time zone.
            return new DateTime(Long.parseLong(json.getAsString()));
        } catch (NumberFormatException e) {
            // Any non-integer text, including "1.5", reaches this parse, which throws on text it
            // cannot read.
            return DateTime.parse(json.getAsString());
        }
    }
}

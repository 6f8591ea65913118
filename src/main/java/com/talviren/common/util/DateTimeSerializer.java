/*
 * Gson adapter that writes a Joda DateTime as a JSON string through
 * ApiConstants.JODA_DATETIME_FORMAT and reads it back with the same formatter, so both directions
 * share one text layout.
 */
package com.talviren.common.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.talviren.common.api.ApiConstants;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

public class DateTimeSerializer implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

  @Override
  public JsonElement serialize(final DateTime date, final Type type,
      final JsonSerializationContext context) {
    return new JsonPrimitive(ApiConstants.JODA_DATETIME_FORMAT.print(date));
  }

  @Override
  public DateTime deserialize(final JsonElement json, final Type type,
      final JsonDeserializationContext context) throws JsonParseException {
    // A string that does not match the format makes parseDateTime throw IllegalArgumentException,
    // which is not a JsonParseException.
    return ApiConstants.JODA_DATETIME_FORMAT.parseDateTime(json.getAsString());
  }
}

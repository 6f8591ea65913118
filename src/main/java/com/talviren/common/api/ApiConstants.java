package com.talviren.common.api;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Wire format of dates: the same pattern JsonService gives Gson, in UTC.
 */
public class ApiConstants {
    public static final DateTimeFormatter JODA_DATETIME_FORMAT =
            DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZoneUTC();
}

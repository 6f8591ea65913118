/*
 * Holds a level, a message text and a Joda DateTime for one log entry. All three are nullable and
 * stored as given.
 */
package com.talviren.clients.api.model;

import org.joda.time.DateTime;

/**
 * One client log line sent to analytics.
 */
public class LogTO {
    private LogLevel level;
    private String message;
    /**
     * A Joda DateTime keeps its own zone. The text it becomes depends on the formatter or
     * serializer that writes it.
     */
    private DateTime time;

    public LogLevel getLevel() {
        return level;
    }

    public void setLevel(LogLevel level) {
        this.level = level;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DateTime getTime() {
        return time;
    }

    public void setTime(DateTime time) {
        this.time = time;
    }
}

/*
 * A mutable pair of Joda times with value equality. Nothing checks that start comes before end,
 * and either one may be null.
 */
package com.talviren.common.api.model.lease;

import java.io.Serializable;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * A start and end time.
 */
public class TimeRangeTO implements Serializable {
    private DateTime start;
    private DateTime end;

    public DateTime getStart() {
        return start;
    }

    public void setStart(DateTime start) {
        this.start = start;
    }

    public DateTime getEnd() {
        return end;
    }

    public void setEnd(DateTime end) {
        this.end = end;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This uses getClass, unlike EntityTO's instanceof, so a subclass instance never equals a
        // plain TimeRangeTO.
        if (o == null || getClass() != o.getClass()) return false;

        TimeRangeTO that = (TimeRangeTO) o;

        // Joda DateTime equality compares both the instant and the chronology, which includes the
        // zone. The same instant held in two different zones is therefore unequal.
        if (!Objects.equals(start, that.start)) return false;
        return Objects.equals(end, that.end);
    }

    @Override
    public int hashCode() {
        int result = start != null ? start.hashCode() : 0;
        // The hash is 31 times the start's hash plus the end's hash, with a null counting as 0.
        // For example, a null start and an end whose hash is 7 give 0*31+7 = 7.
        result = 31 * result + (end != null ? end.hashCode() : 0);
        return result;
    }
}

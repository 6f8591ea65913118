/*
 * A message fixed at low priority and not dismissable, which also carries the quote of a reserved
 * lease and that lease's start time.
 */
package com.talviren.client.util.messaging;

import com.talviren.common.api.model.lease.QuoteTO;

import org.joda.time.DateTime;

/**
 * Tells of a reserved future lease; tapping it opens the quote.
 */
public class FutureLeaseMessage extends Message {
    private final QuoteTO quote;
    private final DateTime start;

    public FutureLeaseMessage(int id, String text, QuoteTO quote, DateTime start) {
        // LOW priority sorts this message after any HIGH and MEDIUM messages in the service's
        // list.
        super(id, Priority.LOW, text, false);
        this.quote = quote;
        this.start = start;
    }

    public QuoteTO getQuote() {
        return quote;
    }

    public DateTime getStart() {
        return start;
    }
}

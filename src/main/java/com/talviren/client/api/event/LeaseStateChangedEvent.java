/*
 * Carries the quote whose lease changed. MainActivity opens ReservedQuoteActivity when that quote
 * is non-null.
 */
package com.talviren.client.api.event;

import com.talviren.common.api.model.lease.QuoteTO;

public class LeaseStateChangedEvent {

    private final QuoteTO quote;

    public LeaseStateChangedEvent(QuoteTO quote) {
        this.quote = quote;
    }

    public QuoteTO getQuote() {
        return quote;
    }
}

/*
 * Event fired on the EventBus after a lease is created, carrying the returned quote.
 */
package com.talviren.client.mvp.lease;

import com.talviren.common.api.model.lease.QuoteTO;

public class QuoteCreatedEvent {

    private final QuoteTO quote;

    public QuoteCreatedEvent(QuoteTO quote) {
        super();
        this.quote = quote;
    }

    public QuoteTO getQuote() {
        return quote;
    }

}

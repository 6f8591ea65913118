/*
 * Immutable pair of a chosen quote and where it was picked: a map marker, search, or a list.
 * Neither field is checked for null.
 */
package com.talviren.client.mvp.map;

import com.talviren.common.api.model.lease.QuoteTO;

public class QuoteSelectedEvent {

    public enum SelectionSource {
        MARKER_CLICK,
        SEARCH,
        LIST
    }

    private final QuoteTO quote;
    private final SelectionSource selectionSource;

    public QuoteSelectedEvent(QuoteTO quote, SelectionSource selectionSource) {
        this.quote = quote;
        this.selectionSource = selectionSource;
    }

    public QuoteTO getQuote() {
        return quote;
    }

    public SelectionSource getSelectionSource() {
        return selectionSource;
    }

}

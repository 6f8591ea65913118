/*
 * Wraps the ErrorTO from a failed search; the error is fixed at construction.
 */
package com.talviren.client.api.event;

import com.talviren.common.api.model.ErrorTO;

public class SearchErrorEvent {

    private final ErrorTO error;

    public SearchErrorEvent(ErrorTO error) {
        this.error = error;
    }

    public ErrorTO getError() {
        return error;
    }
}

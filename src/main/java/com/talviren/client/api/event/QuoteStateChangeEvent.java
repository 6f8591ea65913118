package com.talviren.client.api.event;

import android.util.Pair;

import com.talviren.common.api.model.lease.QuoteTO;

import java.util.List;

/**
 * The active lease (may be null) and the future leases, after a refresh.
 */
public class QuoteStateChangeEvent {

    private final Pair<QuoteTO, List<QuoteTO>> values;

    public QuoteStateChangeEvent(QuoteTO activeLease, List<QuoteTO> futureLeases) {
        this.values = new Pair<>(activeLease, futureLeases);
    }

    public Pair<QuoteTO, List<QuoteTO>> getValues() {
        return values;
    }
}

/*
 * Callback contract for lease events: an extension, an approved spot rating, a leased-spot query
 * and request, and loaded rates, keyed by lease or spot ids.
 */
package com.talviren.client.activity.main;

public interface LeaseExtensionInterface {

    void onExtensionExecuted(int leaseId);

    void onLeaseSpotRateApproved(int leaseId);

    void onLeasedSpotQueried();

    void onLeasedSpotRequested(int spotId);

    void onLeasedRatesLoaded(String spotAddress, int spotId);

}

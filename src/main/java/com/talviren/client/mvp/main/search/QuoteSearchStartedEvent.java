/*
 * Empty event the presenter fires just before each quote request.
 */
package com.talviren.client.mvp.main.search;

public class QuoteSearchStartedEvent {
}

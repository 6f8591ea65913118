/*
 * Closed set of four search-source constants, WEBSITE through BACK_OFFICE, with no fields or
 * behavior.
 */
package com.talviren.common.model.analytics;

public enum SearchSource {

	WEBSITE, ANDROID, IPHONE, BACK_OFFICE

}

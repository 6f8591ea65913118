/*
 * Closed set of five trigger constants, including UNDEFINED, with no fields or behavior.
 */
package com.talviren.common.model.analytics;

public enum SearchTrigger {

	INIT, ADDRESS, MAP, CURRENT, UNDEFINED

}

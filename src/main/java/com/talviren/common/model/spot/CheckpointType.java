/*
 * Two-constant enum, ENTRY and EXIT, with no fields or behavior.
 */
package com.talviren.common.model.spot;

public enum CheckpointType {

	ENTRY, EXIT

}

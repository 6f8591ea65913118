/*
 * Marker event with no data, fired on the event bus when LotSpotPromptDialogFragment is dismissed.
 */
package com.talviren.client.activity.main;

public class LotSpotPromptDialogDismissEvent {

}

package com.talviren.client.activity;

/**
 * Implemented by host activities that want to react after one of their dialogs closes.
 */
public interface DialogDismissedListener {

  /**
   * This is called when a DialogFragment is dismissed via its onDismiss method
   */
  void onDialogDismissed();
}

/*
 * Callback that a Form invokes when the editor action of its last input fires.
 */
package com.talviren.client.util.forms.core;

public interface FormCompletedEventListener {
    void onCompleted();
}

/*
 * Callback that EventBus invokes with each fired event of type T.
 */
package com.talviren.common.util.event;

public interface Listener<T> {
    void onEvent(T event);
}

package com.talviren.client.api;

import com.talviren.common.api.model.ErrorTO;

/**
 * Receives exactly one of onResult or onError, posted on the main thread.
 */
public interface Callback<T> {

    void onResult(T result);

    void onError(ErrorTO error);

}

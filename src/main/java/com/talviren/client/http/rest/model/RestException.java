package com.talviren.client.http.rest.model;

import com.talviren.common.api.model.ErrorTO;

import retrofit.RetrofitError;

/**
 * Unchecked wrapper pairing a Retrofit failure with the server's decoded error body, so callers
 * need not declare it.
 */
public class RestException extends RuntimeException {

    // region Private fields

    private final RetrofitError restCause;

    private final ErrorTO error;

    // endregion Private Fields

    // region Constructor

    public RestException(RetrofitError restCause, ErrorTO error)
    {
        // The message comes from the error body, so a null error throws NullPointerException here
        // before any field is set.
        super(error.getMessage(), restCause);
        this.restCause = restCause;
        this.error = error;
    }

    // endregion Constructor

    // region Getters

    public ErrorTO getError()
    {
        return error;
    }

    public RetrofitError getRestCause()
    {
        return restCause;
    }

    // endregion Getters

}

package com.talviren.client.http.rest.model;

import com.talviren.common.api.model.ErrorTO;

/**
 * Holds either content or an error; success is judged by the error alone, not by the content.
 */
final public class RestResult<T> {

    // region Private Fields

    private final T content;

    private final ErrorTO error;

    // endregion Private Fields

    // region Constructor

    public RestResult(T content, ErrorTO error)
    {
        this.content = content;
        this.error = error;
    }

    // endregion Constructor

    // region Getters

    public boolean isSuccessful()
    {
        // A null error counts as success even when content is also null.
        return error == null;
    }

    public ErrorTO getError()
    {
        return error;
    }

    public T getContent()
    {
        return content;
    }

    // endregion Getters

}

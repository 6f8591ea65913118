package com.talviren.common.api.model;

/**
 * Error body the server returns; exception is the name of the server-side exception.
 */
public class ErrorTO {
    private String message;
    private int status;
    private String exception;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }
}

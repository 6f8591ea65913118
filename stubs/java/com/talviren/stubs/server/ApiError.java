/*
 * Stand-in for the app's back-end servers (REST v1/v2 and the legacy apiv2 calls): a failed call.
 * The REST side answers it as an ErrorTO {message, status, exception}; the legacy side as
 * {"code": legacyCode, "error-message": message} with HTTP 200.
 */
package com.talviren.stubs.server;

class ApiError extends RuntimeException {
    final int status;
    final String exception;
    final int legacyCode;

    ApiError(int status, String exception, int legacyCode, String message) {
        super(message);
        this.status = status;
        this.exception = exception;
        this.legacyCode = legacyCode;
    }

    /** A 400 with the exception name the app maps (getApiError, LeaseStateRepository, QuotePresenter). */
    static ApiError bad(String exception, String message) {
        return new ApiError(400, exception, 2, message);
    }

    static ApiError unauthorized() {
        return new ApiError(401, "UnauthorizedException", 4, "Unknown user or token");
    }
}

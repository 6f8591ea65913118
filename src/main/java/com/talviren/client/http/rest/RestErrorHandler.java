/*
 * Retrofit error handler that turns each RetrofitError into a RestException carrying an ErrorTO
 * with a message for the user. It records every failure as a tracking event keyed by the request
 * path. Conversion and unexpected failures, and HTTP bodies that cannot be parsed, are also sent
 * to the crash service. A 401 status while a token is stored clears that token and sets a flag so
 * the user is alerted.
 */
package com.talviren.client.http.rest;

import com.talviren.client.R;
import com.talviren.client.http.rest.model.RestException;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.TrackingService;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

@Singleton
public class RestErrorHandler implements ErrorHandler {

    /** HTTP error code for Unauthorized */
    private static final int HTTP_RESPONSE_UNAUTHORIZED = 401;

    /**
     * These four fields are set by field injection after construction and must be present before
     * handleError runs.
     */
    @Inject TalviRenApplication application;
    @Inject TrackingService trackingService;
    @Inject CrashHandlingService crashHandlingService;
    @Inject Prefs prefs;

    @Inject
    public RestErrorHandler() {}

    @Override
    public Throwable handleError(RetrofitError cause) {
        ErrorTO errorTo = null;
        String url = null;
        try {
            // Only the path is kept for tracking; if the URL is malformed, url stays null and the
            // event is tracked with a null action.
            url = new URL(cause.getUrl()).getPath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (cause.getKind() == RetrofitError.Kind.NETWORK) {
            trackError(url, application.getString(R.string.label_network_error, cause.getMessage()));
            errorTo = new ErrorTO(); // Don't report an Exception
            // A certificate-expiry message from the network layer gets its own user message,
            // separate from the generic retry message.
            if (cause.getMessage() != null && cause.getMessage().contains("Could not validate certificate: Certificate expired at")) {
                errorTo.setMessage(application.getString(R.string.certificate_datetime_error));
            } else {
                errorTo.setMessage(application.getString(R.string.internet_error_message_try_again));
            }
        } else if (cause.getKind() == RetrofitError.Kind.HTTP) {
            try {
                // If the error body cannot be read as ErrorTO, the failure is logged and errorTo
                // stays null, so the fallback message below is used.
                errorTo = (ErrorTO)cause.getBodyAs(ErrorTO.class);
            } catch (RuntimeException ex) {
                crashHandlingService.reportLog(ex);
            }

            if (errorTo == null) {
                // With no parsed body, the tracked label carries the numeric HTTP status;
                // otherwise it carries the server's exception field.
                trackError(url, application.getString(R.string.label_http_error, cause.getResponse().getStatus()));
            } else {
                trackError(url, application.getString(R.string.label_http_error, errorTo.getException()));
            }
        } else {
            if (cause.getKind() == RetrofitError.Kind.CONVERSION) {
                trackError(url, application.getString(R.string.label_conversion_error, cause.getMessage()));
            } else {
                trackError(url, application.getString(R.string.label_unexpected_error, cause.getMessage()));
            }
            // Only conversion and unexpected kinds reach the crash service here; network errors
            // and HTTP errors with a readable body do not.
            crashHandlingService.reportLog(cause);
        }

        if (errorTo == null) {
            errorTo = new ErrorTO(); // Did not read from body
            errorTo.setMessage(application.getString(R.string.could_not_login_prompt));
        }

        // If we get an Unauthorized, alert user
        int status = cause.getResponse() != null ? cause.getResponse().getStatus() : errorTo.getStatus();
        // The status comes from the HTTP response when there is one; otherwise from the ErrorTO,
        // whose status is whatever it defaulted to. For example, a 401 with stored token "abc"
        // clears the token and sets the alert flag, while a second 401 finds the token empty and
        // changes nothing.
        if (status == HTTP_RESPONSE_UNAUTHORIZED && StringUtils.isNotEmpty(prefs.getToken())) {
            prefs.setToken(null);
            prefs.setAlertUserOnTokenReset(true);
        }

        return new RestException(cause, errorTo);
    }

    /**
     * Sends one event in the system-errors category, with the request path as action and the
     * message as label.
     */
    private void trackError(String url, String error) {
        trackingService.trackEvent().category(R.string.category_system_errors).action(url).label(error).send();
    }
}

/*
 * Retrofit request interceptor that adds user, token, language, JSON content type and
 * schema-version headers to each outgoing request. The language is captured once; phone and token
 * are read from prefs on every call.
 */
package com.talviren.client.http.rest;

import com.talviren.client.util.Prefs;
import com.talviren.common.util.LocaleUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RequestInterceptor;

@Singleton
public class RestRequestInterceptor implements RequestInterceptor {

    @Inject
    Prefs prefs;

    /**
     * Fixed when the singleton is built, so a later locale change does not reach these headers.
     */
    private final String language;
    private static final int X_SCHEMA_VERSION = 1;

    @Inject
    RestRequestInterceptor() {
        language = LocaleUtils.getLanguageCode();
    }

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("X-User", prefs.getPhone());
        // Read per request, so a token cleared by the error handler is no longer sent on the next
        // call.
        request.addHeader("X-Token", prefs.getToken());
        request.addHeader("Accept-Language", language);
        request.addHeader("Content-Type", "application/json");
        request.addHeader("X-Schema-Ver", String.valueOf(X_SCHEMA_VERSION));
    }
}

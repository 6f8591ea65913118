/*
 * Request interceptor with the same headers as the first interceptor, except the content type
 * names the versioned v2 JSON media type.
 */
package com.talviren.client.http.rest;

import com.talviren.client.util.Prefs;
import com.talviren.common.util.LocaleUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RequestInterceptor;

@Singleton
public class RestRequestInterceptorV2 implements RequestInterceptor {

    @Inject
    Prefs prefs;
    private final String language;
    private static final int X_SCHEMA_VERSION = 1;

    @Inject
    RestRequestInterceptorV2() {
        // Taken once at construction; later locale changes are not reflected.
        language = LocaleUtils.getLanguageCode();
    }

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("X-User", prefs.getPhone());
        request.addHeader("X-Token", prefs.getToken());
        request.addHeader("Accept-Language", language);
        // This value is the only header that differs from the first interceptor.
        request.addHeader("Content-Type", "application/vnd.talviren.v2+json");
        request.addHeader("X-Schema-Ver", String.valueOf(X_SCHEMA_VERSION));
    }
}

/*
 * Builds the REST layer: one shared Gson, three Retrofit RestAdapters and one API proxy per
 * service interface. The adapters differ in API version path, request interceptor and HTTP client
 * arguments. Unqualified APIs come from the default v1 adapter, the QuoteApi named
 * shortTimeoutQuoteApi comes from shortTimeoutsRestAdapter, and NewV2 comes from the v2 adapter.
 * Every binding is a singleton, so each adapter and proxy is built once per component and then
 * shared.
 */
package com.talviren.client.inject.Module;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talviren.client.http.rest.CheckpointAuthenticationDeserializer;
import com.talviren.client.http.rest.GateDeserializer;
import com.talviren.client.http.rest.RestErrorHandler;
import com.talviren.client.http.rest.RestRequestInterceptor;
import com.talviren.client.http.rest.RestRequestInterceptorV2;
import com.talviren.client.http.rest.RestUrlConnectionClient;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.clients.api.AnalyticsApi;
import com.talviren.clients.api.CouponApi;
import com.talviren.clients.api.CreditCardApi;
import com.talviren.clients.api.DeviceApi;
import com.talviren.clients.api.HealthApi;
import com.talviren.clients.api.NewV2;
import com.talviren.clients.api.NotificationApi;
import com.talviren.clients.api.PropertiesApi;
import com.talviren.clients.api.QuoteApi;
import com.talviren.clients.api.UserApi;
import com.talviren.clients.api.ZoneApi;
import com.talviren.common.api.model.spot.CheckpointAuthenticationTO;
import com.talviren.common.api.model.spot.GateTO;
import com.talviren.common.util.DateTimeSerializer;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import org.joda.time.DateTime;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

@dagger.Module
public class RestModule {

    @Provides
    @Singleton
    CreditCardApi provideCreditCardApi(RestAdapter restAdapter)
    {
        // Retrofit builds a proxy whose methods make HTTP calls through this adapter's endpoint,
        // interceptor, converter and error handler.
        return restAdapter.create(CreditCardApi.class);
    }

    @Provides
    @Singleton
    AnalyticsApi provideAnalyticsApi(RestAdapter restAdapter)
    {
        return restAdapter.create(AnalyticsApi.class);
    }

    @Provides
    @Singleton
    UserApi provideUserApi(RestAdapter restAdapter)
    {
        return restAdapter.create(UserApi.class);
    }

    @Provides
    @Singleton
    CouponApi provideCouponApi(RestAdapter restAdapter)
    {
        return restAdapter.create(CouponApi.class);
    }

    @Provides
    @Singleton
    DeviceApi provideDeviceApi(RestAdapter restAdapter)
    {
        return restAdapter.create(DeviceApi.class);
    }

    @Provides
    @Singleton
    NotificationApi provideNotificationApi(RestAdapter restAdapter)
    {
        return restAdapter.create(NotificationApi.class);
    }

    @Provides
    @Singleton
    PropertiesApi providePropertiesApi(RestAdapter restAdapter)
    {
        return restAdapter.create(PropertiesApi.class);
    }

    @Provides
    @Singleton
    QuoteApi provideQuoteApi(RestAdapter restAdapter)
    {
        return restAdapter.create(QuoteApi.class);
    }

    /**
     * A second QuoteApi binding. The qualifier keeps it from clashing with the unqualified one
     * above, and callers get this variant only by asking for the same name.
     */
    @Provides
    @Named("shortTimeoutQuoteApi")
    @Singleton
    QuoteApi provideShortTimeoutsQuoteApi(@Named("shortTimeoutsRestAdapter") RestAdapter restAdapter)
    {
        return restAdapter.create(QuoteApi.class);
    }

    /**
     * This proxy is bound only under this name and is backed by the v2 adapter, so consumers must
     * request the qualified name to receive it.
     */
    @Provides
    @Named("newLoginApi")
    @Singleton
    NewV2 provideNewLogin(@Named("newLoginAdapter") RestAdapter restadapter)
    {
        return restadapter.create(NewV2.class);
    }

    @Provides
    @Singleton
    HealthApi provideHealthApi(RestAdapter restAdapter)
    {
        return restAdapter.create(HealthApi.class);
    }

    @Provides
    @Singleton
    ZoneApi provideZoneApi(RestAdapter restAdapter)
    {
        return restAdapter.create(ZoneApi.class);
    }

    @Provides
    @Singleton
    RestAdapter provideRestAdapter(Gson gson, RestErrorHandler errorHandler, TalviRenApplication app,RestRequestInterceptor restRequestInterceptor)
    {
        // The base URL is read from a JVM system property when the adapter is built, falling back
        // to the built-in default. The path is appended directly, so the property value must end
        // with a slash: a value ending in /srv would give /srvapp/api/v1/.
        RestAdapter.Builder b = new RestAdapter.Builder()
            .setEndpoint(System.getProperty("talviren.server.url", "https://api.company.example/") + "app/api/v1/")
            .setRequestInterceptor(restRequestInterceptor)
            .setConverter(new GsonConverter(gson))
            .setErrorHandler(errorHandler)
            .setClient(new RestUrlConnectionClient());

        // FULL logging writes request and response headers and bodies to the log, so it is
        // switched on only when the application reports debug mode.
        if (app.isDebug()) {
            b.setLogLevel(RestAdapter.LogLevel.FULL);
        }

        return b.build();
    }
    @Provides
    @Named("shortTimeoutsRestAdapter")
    @Singleton
    RestAdapter provideShortTimeoutRestAdapter(Gson gson, RestErrorHandler errorHandler, TalviRenApplication app,RestRequestInterceptor restRequestInterceptor)
    {
        // Same configuration as the default adapter except for the HTTP client, which receives the
        // arguments 5 and 10 instead of using its no-argument constructor.
        RestAdapter.Builder b = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("talviren.server.url", "https://api.company.example/") + "app/api/v1/")
                .setRequestInterceptor(restRequestInterceptor)
                .setConverter(new GsonConverter(gson))
                .setErrorHandler(errorHandler)
                .setClient(new RestUrlConnectionClient(5,10));

        if (app.isDebug()) {
            b.setLogLevel(RestAdapter.LogLevel.FULL);
        }

        return b.build();
    }

    @Provides
    @Named("newLoginAdapter")
    @Singleton
    RestAdapter providenewLoginAdapter(Gson gson, RestErrorHandler errorHandler, TalviRenApplication app,RestRequestInterceptorV2 v2)
    {
        // Targets the v2 path and uses RestRequestInterceptorV2 instead of the v1 interceptor. The
        // client arguments match those of the shortTimeoutsRestAdapter.
        RestAdapter.Builder b = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("talviren.server.url", "https://api.company.example/") + "app/api/v2/")
                .setRequestInterceptor(v2)
                .setConverter(new GsonConverter(gson))
                .setErrorHandler(errorHandler)
                .setClient(new RestUrlConnectionClient(5,10));

        if (app.isDebug()) {
            b.setLogLevel(RestAdapter.LogLevel.FULL);
        }

        return b.build();
    }

    @Provides
    @Singleton
    Gson provideRestGson() {
        // All three adapters share this instance through GsonConverter, so a registered type
        // adapter affects every API. The date pattern applies to java.util.Date fields, with the
        // trailing Z matched as a literal character. DateTime fields and the two transfer types go
        // through their own registered adapters instead.
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .registerTypeAdapter(GateTO.class,new GateDeserializer())
                .registerTypeAdapter(DateTime.class, new DateTimeSerializer())
                .registerTypeAdapter(CheckpointAuthenticationTO.class, new CheckpointAuthenticationDeserializer())
                .create();
    }
}

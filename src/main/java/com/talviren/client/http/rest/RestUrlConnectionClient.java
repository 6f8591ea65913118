package com.talviren.client.http.rest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

/**
 * Retrofit's URL connection client, with its own connect and read timeouts when they are given.
 */
public class RestUrlConnectionClient extends UrlConnectionClient {

    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;

    /**
     * Keeps Retrofit's default timeouts.
     */
    public RestUrlConnectionClient() {
        this(0, 0);
    }

    /**
     * @param connectTimeoutSeconds seconds to open the connection
     * @param readTimeoutSeconds    seconds to wait for the answer
     */
    public RestUrlConnectionClient(int connectTimeoutSeconds, int readTimeoutSeconds) {
        this.connectTimeoutMillis = (int) TimeUnit.SECONDS.toMillis(connectTimeoutSeconds);
        this.readTimeoutMillis = (int) TimeUnit.SECONDS.toMillis(readTimeoutSeconds);
    }

    @Override
    protected HttpURLConnection openConnection(Request request) throws IOException {
        HttpURLConnection connection = super.openConnection(request);
        if (connectTimeoutMillis > 0) {
            connection.setConnectTimeout(connectTimeoutMillis);
            connection.setReadTimeout(readTimeoutMillis);
        }
        return connection;
    }
}

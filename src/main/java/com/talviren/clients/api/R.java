package com.talviren.clients.api;

public final class R {

    private R() {
        // Do not instantiate
    }
}

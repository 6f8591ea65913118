/*
 * Implements Dagger's MembersInjector for GattHelper by writing its package-visible logService and
 * eventBus fields directly. injectMembers takes a value from each provider on every call and
 * assigns them in that order, while the static inject methods set one field without needing an
 * injector instance. GattHelper's constructor sets neither field, so an instance must pass through
 * here before it logs or fires events.
 */
package com.talviren.common.bluetooth;

import com.talviren.common.util.LogService;
import com.talviren.common.util.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GattHelper_MembersInjector implements MembersInjector<GattHelper> {
    public GattHelper_MembersInjector(Provider<LogService> logServiceProvider, Provider<EventBus> eventBusProvider) {
        this.logServiceProvider = logServiceProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public void injectMembers(GattHelper instance) {
        injectLogService(instance, logServiceProvider.get());
        injectEventBus(instance, eventBusProvider.get());
    }

    private final Provider<LogService> logServiceProvider;

    private final Provider<EventBus> eventBusProvider;

    public static MembersInjector<GattHelper> create(Provider<LogService> logServiceProvider, Provider<EventBus> eventBusProvider) {
        return new GattHelper_MembersInjector(logServiceProvider, eventBusProvider);
    }

    public static void injectLogService(GattHelper instance, LogService logService) {
        instance.logService = logService;
    }

    public static void injectEventBus(GattHelper instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}

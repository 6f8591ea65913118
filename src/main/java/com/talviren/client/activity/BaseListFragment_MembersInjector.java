/*
 * Fills the five injected fields of a BaseListFragment from providers given at construction.
 * create and the constructor only store the providers. injectMembers pulls one value from each
 * provider and passes it to the matching static setter, which writes the field directly. The
 * static setters need no injector instance and accept any value, including null.
 */
package com.talviren.client.activity;

import com.talviren.client.api.service.UserService;
import com.talviren.client.http.rest.ServerRestWrapper;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.TrackingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseListFragment_MembersInjector implements MembersInjector<BaseListFragment> {
    private final Provider<TalviRenApplication> applicationProvider;
    private final Provider<Prefs> prefsProvider;
    private final Provider<ServerRestWrapper> serverRestWrapperProvider;
    private final Provider<TrackingService> trackingServiceProvider;
    private final Provider<UserService> userServiceProvider;

    /**
     * Argument order is application, userService, serverRestWrapper, prefs, trackingService, not
     * the field order above; every type is distinct, so a swapped argument fails to compile rather
     * than injecting the wrong object.
     */
    public BaseListFragment_MembersInjector(Provider<TalviRenApplication> applicationProvider, Provider<UserService> userServiceProvider, Provider<ServerRestWrapper> serverRestWrapperProvider, Provider<Prefs> prefsProvider, Provider<TrackingService> trackingServiceProvider) {
        this.applicationProvider = applicationProvider;
        this.userServiceProvider = userServiceProvider;
        this.serverRestWrapperProvider = serverRestWrapperProvider;
        this.prefsProvider = prefsProvider;
        this.trackingServiceProvider = trackingServiceProvider;
    }

    public static MembersInjector<BaseListFragment> create(Provider<TalviRenApplication> applicationProvider, Provider<UserService> userServiceProvider, Provider<ServerRestWrapper> serverRestWrapperProvider, Provider<Prefs> prefsProvider, Provider<TrackingService> trackingServiceProvider) {
        return new BaseListFragment_MembersInjector(applicationProvider, userServiceProvider, serverRestWrapperProvider, prefsProvider, trackingServiceProvider);
    }

    @Override
    public void injectMembers(BaseListFragment instance) {
        // Each provider's get() is called once per field on every injection, so whether fragments
        // share an instance depends on how each provider is bound, not on this class.
        injectApplication(instance, this.applicationProvider.get());
        injectUserService(instance, this.userServiceProvider.get());
        injectServerRestWrapper(instance, this.serverRestWrapperProvider.get());
        injectPrefs(instance, this.prefsProvider.get());
        injectTrackingService(instance, this.trackingServiceProvider.get());
    }

    public static void injectApplication(BaseListFragment instance, TalviRenApplication application) {
        // Assigning the protected field directly works because this class sits in the same package
        // as BaseListFragment.
        instance.application = application;
    }

    public static void injectUserService(BaseListFragment instance, UserService userService) {
        instance.userService = userService;
    }

    public static void injectServerRestWrapper(BaseListFragment instance, ServerRestWrapper serverRestWrapper) {
        instance.serverRestWrapper = serverRestWrapper;
    }

    public static void injectPrefs(BaseListFragment instance, Prefs prefs) {
        instance.prefs = prefs;
    }

    public static void injectTrackingService(BaseListFragment instance, TrackingService trackingService) {
        instance.trackingService = trackingService;
    }
}

/*
 * Dagger members injector that sets the four injected fields of a DrawerListAdapter from
 * providers. create wraps the providers. injectMembers asks each provider for a value on every
 * call, in the order user service, lease state repository, prefs, event bus, and hands each value
 * to a static setter. The setters write the adapter's package-private fields directly, so this
 * class has to share the adapter's package.
 */
package com.talviren.client.activity.main;

import com.talviren.client.api.service.UserService;
import com.talviren.client.mvp.lease.LeaseStateRepository;
import com.talviren.client.util.Prefs;
import com.talviren.common.util.event.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrawerListAdapter_MembersInjector implements MembersInjector<DrawerListAdapter> {
	private final Provider<UserService> userServiceProvider;
	private final Provider<LeaseStateRepository> leaseStateRepositoryProvider;
	private final Provider<Prefs> prefsProvider;
	private final Provider<EventBus> eventBusProvider;

	public DrawerListAdapter_MembersInjector(Provider<UserService> userServiceProvider,
											 Provider<LeaseStateRepository> leaseStateRepositoryProvider,
											 Provider<Prefs> prefsProvider, Provider<EventBus> eventBusProvider) {
		this.userServiceProvider = userServiceProvider;
		this.leaseStateRepositoryProvider = leaseStateRepositoryProvider;
		this.prefsProvider = prefsProvider;
		this.eventBusProvider = eventBusProvider;
	}

	public static MembersInjector<DrawerListAdapter> create(Provider<UserService> userServiceProvider,
															Provider<LeaseStateRepository> leaseStateRepositoryProvider,
															Provider<Prefs> prefsProvider,
															Provider<EventBus> eventBusProvider) {
		return new DrawerListAdapter_MembersInjector(userServiceProvider, leaseStateRepositoryProvider, prefsProvider,
				eventBusProvider);
	}

	@Override
	public void injectMembers(DrawerListAdapter instance) {
		// Each get() runs per injection, so a provider that is not scoped gives each adapter its
		// own instance.
		injectUserService(instance, userServiceProvider.get());
		injectLeaseStateRepository(instance, leaseStateRepositoryProvider.get());
		injectPrefs(instance, prefsProvider.get());
		injectEventBus(instance, eventBusProvider.get());
	}

	/**
	 * Static so callers can set one field without building an injector; the value is assigned with
	 * no null check.
	 */
	public static void injectUserService(DrawerListAdapter instance, UserService userService) {
		instance.userService = userService;
	}

	public static void injectLeaseStateRepository(DrawerListAdapter instance, LeaseStateRepository leaseStateRepository) {
		instance.leaseStateRepository = leaseStateRepository;
	}

	public static void injectPrefs(DrawerListAdapter instance, Prefs prefs) {
		instance.prefs = prefs;
	}

	public static void injectEventBus(DrawerListAdapter instance, EventBus eventBus) {
		instance.eventBus = eventBus;
	}
}

/*
 * Sets the ServerRestWrapper field of a PreorderedSpotsLoaderFragment under Dagger's
 * MembersInjector contract. create wraps a Provider, and each injectMembers call asks that
 * Provider via get() for a value. It assigns the value through the static helper, which writes the
 * field directly, so the field has to stay non-private within this package.
 */
package com.talviren.client.activity.details;

import com.talviren.client.http.rest.ServerRestWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreorderedSpotsLoaderFragment_MembersInjector implements MembersInjector<PreorderedSpotsLoaderFragment> {
  private final Provider<ServerRestWrapper> serverRestWrapperProvider;

  public PreorderedSpotsLoaderFragment_MembersInjector(Provider<ServerRestWrapper> serverRestWrapperProvider) {
    this.serverRestWrapperProvider = serverRestWrapperProvider;
  }

  public static MembersInjector<PreorderedSpotsLoaderFragment> create(Provider<ServerRestWrapper> serverRestWrapperProvider) {
    return new PreorderedSpotsLoaderFragment_MembersInjector(serverRestWrapperProvider);
  }

  @Override
  public void injectMembers(PreorderedSpotsLoaderFragment instance) {
    injectServerRestWrapper(instance, serverRestWrapperProvider.get());
  }

  public static void injectServerRestWrapper(PreorderedSpotsLoaderFragment instance, ServerRestWrapper serverRestWrapper) {
    instance.serverRestWrapper = serverRestWrapper;
  }
}

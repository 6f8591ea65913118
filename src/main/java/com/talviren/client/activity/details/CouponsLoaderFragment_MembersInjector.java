/*
 * Fills the injected serverRestWrapper field of a CouponsLoaderFragment with a value taken from a
 * Provider.
 */
package com.talviren.client.activity.details;

import com.talviren.client.http.rest.ServerRestWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponsLoaderFragment_MembersInjector implements MembersInjector<CouponsLoaderFragment> {
  private final Provider<ServerRestWrapper> serverRestWrapperProvider;

  public CouponsLoaderFragment_MembersInjector(Provider<ServerRestWrapper> serverRestWrapperProvider) {
    this.serverRestWrapperProvider = serverRestWrapperProvider;
  }

  public static MembersInjector<CouponsLoaderFragment> create(
      Provider<ServerRestWrapper> serverRestWrapperProvider) {
    return new CouponsLoaderFragment_MembersInjector(serverRestWrapperProvider);
  }

  @Override
  public void injectMembers(CouponsLoaderFragment instance) {
    // The provider is asked again on every call, so each injected fragment gets whatever the
    // provider returns at that moment.
    injectServerRestWrapper(instance, serverRestWrapperProvider.get());
  }

  public static void injectServerRestWrapper(CouponsLoaderFragment instance,
      ServerRestWrapper serverRestWrapper) {
    // Direct field assignment works because the field is package-private and this class is in the
    // same package.
    instance.serverRestWrapper = serverRestWrapper;
  }
}

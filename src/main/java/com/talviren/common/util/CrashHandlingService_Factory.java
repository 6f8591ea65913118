/*
 * Dagger factory that creates CrashHandlingService with its no-argument constructor, then sets its
 * context field from the provider. Each get call builds a new instance and queries the provider
 * again.
 */
package com.talviren.common.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrashHandlingService_Factory implements Factory<CrashHandlingService> {
  private final Provider<Context> contextProvider;

  public CrashHandlingService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CrashHandlingService get() {
    CrashHandlingService instance = newInstance();
    CrashHandlingService_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static CrashHandlingService_Factory create(Provider<Context> contextProvider) {
    return new CrashHandlingService_Factory(contextProvider);
  }

  public static CrashHandlingService newInstance() {
    return new CrashHandlingService();
  }
}

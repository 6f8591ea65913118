/*
 * Dagger members injector that sets CrashHandlingService's package-visible context field.
 * injectMembers takes the value from the stored provider, while the static injectContext, which
 * the factory calls, uses a given Context. Each call overwrites the field.
 */
package com.talviren.common.util;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrashHandlingService_MembersInjector implements MembersInjector<CrashHandlingService> {
  private final Provider<Context> contextProvider;

  public CrashHandlingService_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<CrashHandlingService> create(Provider<Context> contextProvider) {
    return new CrashHandlingService_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(CrashHandlingService instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(CrashHandlingService instance, Context context) {
    instance.context = context;
  }
}

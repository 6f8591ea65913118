/*
 * Supplies the Context binding by calling the module's provideContext on each request, so nothing
 * is cached here, and get() and the static provideContext share one path.
 */
package com.talviren.client.inject.Module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the Context binding; it delegates to the module on every get().
 */
public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ApplicationModule_ProvideContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideContextFactory(module);
  }

  /**
   * Proxies {@link ApplicationModule#provideContext()}.
   */
  public static Context provideContext(ApplicationModule instance) {
    // Dagger's precondition throws a NullPointerException when the module returns null, so a
    // missing Context fails here rather than in the code it is injected into.
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}

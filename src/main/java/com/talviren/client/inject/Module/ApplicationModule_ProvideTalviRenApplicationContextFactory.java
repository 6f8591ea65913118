/*
 * Turns ApplicationModule's concrete application binding into a Factory the component can call,
 * holding the module as its only state.
 */
package com.talviren.client.inject.Module;

import com.talviren.client.util.TalviRenApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the TalviRenApplication binding; it delegates to the module on every get().
 */
public final class ApplicationModule_ProvideTalviRenApplicationContextFactory implements Factory<TalviRenApplication> {
  private final ApplicationModule module;

  /**
   * The module is not checked here; a null module only fails when get() dereferences it.
   */
  public ApplicationModule_ProvideTalviRenApplicationContextFactory(ApplicationModule module) {  
    this.module = module;
  }

  @Override 
  public TalviRenApplication get() {  
    return provideTalviRenApplicationContext(module);
  }

  public static ApplicationModule_ProvideTalviRenApplicationContextFactory create(ApplicationModule module) {  
    return new ApplicationModule_ProvideTalviRenApplicationContextFactory(module);
  }

  /**
   * Proxies {@link ApplicationModule#provideTalviRenApplicationContext()}.
   */
  public static TalviRenApplication provideTalviRenApplicationContext(ApplicationModule instance) {
    // A null from the module, as when it was built with a null application, raises
    // NullPointerException here instead of being handed to injected fields.
    return Preconditions.checkNotNullFromProvides(instance.provideTalviRenApplicationContext());
  }
}

/*
 * Supplies the BaseApplication binding by calling the module's provider on each request and
 * rejecting a null result.
 */
package com.talviren.client.inject.Module;

import com.talviren.common.activity.BaseApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideBaseApplicationContextFactory implements Factory<BaseApplication> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideBaseApplicationContextFactory(ApplicationModule module) {  
    this.module = module;
  }

  @Override 
  public BaseApplication get() {  
    return provideBaseApplicationContext(module);
  }

  public static ApplicationModule_ProvideBaseApplicationContextFactory create(ApplicationModule module) {  
    return new ApplicationModule_ProvideBaseApplicationContextFactory(module);
  }

  /**
   * Proxies {@link ApplicationModule#provideBaseApplicationContext()}.
   */
  public static BaseApplication provideBaseApplicationContext(ApplicationModule instance) {
    // Throws NullPointerException if the module returns null, so a module built with a null
    // application fails here rather than later where the object is used.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseApplicationContext());
  }
}

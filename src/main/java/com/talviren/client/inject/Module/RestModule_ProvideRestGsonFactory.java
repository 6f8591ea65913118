/*
 * Supplies the Gson from RestModule.provideRestGson, which needs no other inputs, and throws
 * NullPointerException if the module returns null.
 */
package com.talviren.client.inject.Module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestModule_ProvideRestGsonFactory 

  implements Factory<Gson> {
  private final RestModule module;

  public RestModule_ProvideRestGsonFactory(RestModule module) {  
    this.module = module;
  }

  @Override 
  public Gson get() {  
    return provideRestGson(module);
  }

  public static RestModule_ProvideRestGsonFactory create(RestModule module) {  
    return new RestModule_ProvideRestGsonFactory(module);
  }

  public static Gson provideRestGson(RestModule instance) {  
    return Preconditions.checkNotNullFromProvides(instance.provideRestGson());
  }
}

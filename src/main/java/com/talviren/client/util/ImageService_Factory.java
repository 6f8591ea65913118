/*
 * Supplies ImageService instances. get calls the no-argument constructor, then sets the four
 * injected fields through ImageService_MembersInjector's static setters, taking one value from
 * each provider. Because the constructor runs before these setters, ImageService's constructor
 * cannot use context or any other injected field.
 */
package com.talviren.client.util;

import android.content.Context;

import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.IOService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ImageService_Factory implements Factory<ImageService> {
  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  private final Provider<FilesService> filesServiceProvider;

  private final Provider<IOService> ioServiceProvider;

  private final Provider<Context> contextProvider;

  public ImageService_Factory(Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<FilesService> filesServiceProvider, Provider<IOService> ioServiceProvider,
      Provider<Context> contextProvider) {
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.filesServiceProvider = filesServiceProvider;
    this.ioServiceProvider = ioServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageService get() {
    // Construction comes first, which is why the constructor's pin measurement goes through the
    // static application accessor. Fields are then set in the order crash handler, files, I/O,
    // then context.
    ImageService instance = newInstance();
    ImageService_MembersInjector.injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
    ImageService_MembersInjector.injectFilesService(instance, filesServiceProvider.get());
    ImageService_MembersInjector.injectIoService(instance, ioServiceProvider.get());
    ImageService_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static ImageService_Factory create(
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<FilesService> filesServiceProvider, Provider<IOService> ioServiceProvider,
      Provider<Context> contextProvider) {
    return new ImageService_Factory(crashHandlingServiceProvider, filesServiceProvider, ioServiceProvider, contextProvider);
  }

  // Plain construction with no fields set. The four fields must be injected before the service is
  // used, since its methods read them.
  public static ImageService newInstance() {
    return new ImageService();
  }
}

/*
 * Sets ImageService's four injected fields (crash handler, file service, I/O service and context)
 * on an instance that already exists. The constructor or create stores one provider per field.
 * injectMembers asks each provider for a value in a fixed order and passes it to the matching
 * static setter. These setters write the package-visible fields directly, and ImageService_Factory
 * calls them right after constructing a new ImageService.
 */
package com.talviren.client.util;

import android.content.Context;

import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.IOService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ImageService_MembersInjector implements MembersInjector<ImageService> {
  private final Provider<CrashHandlingService> crashHandlingServiceProvider;

  private final Provider<FilesService> filesServiceProvider;

  private final Provider<IOService> ioServiceProvider;

  private final Provider<Context> contextProvider;

  public ImageService_MembersInjector(Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<FilesService> filesServiceProvider, Provider<IOService> ioServiceProvider,
      Provider<Context> contextProvider) {
    this.crashHandlingServiceProvider = crashHandlingServiceProvider;
    this.filesServiceProvider = filesServiceProvider;
    this.ioServiceProvider = ioServiceProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ImageService> create(
      Provider<CrashHandlingService> crashHandlingServiceProvider,
      Provider<FilesService> filesServiceProvider, Provider<IOService> ioServiceProvider,
      Provider<Context> contextProvider) {
    return new ImageService_MembersInjector(crashHandlingServiceProvider, filesServiceProvider, ioServiceProvider, contextProvider);
  }

  @Override
  public void injectMembers(ImageService instance) {
    // Each call fetches values from the providers again, so injecting twice can replace the fields
    // with different objects if a provider is not scoped.
    injectCrashHandlingService(instance, crashHandlingServiceProvider.get());
    injectFilesService(instance, filesServiceProvider.get());
    injectIoService(instance, ioServiceProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectCrashHandlingService(ImageService instance,
      CrashHandlingService crashHandlingService) {
    instance.crashHandlingService = crashHandlingService;
  }

  public static void injectFilesService(ImageService instance, FilesService filesService) {
    instance.filesService = filesService;
  }

  public static void injectIoService(ImageService instance, IOService ioService) {
    instance.ioService = ioService;
  }

  // Context is set last. getMarkerBitmap, getOrientation and decodeBitmap read it, so they depend
  // on this setter having run.
  public static void injectContext(ImageService instance, Context context) {
    instance.context = context;
  }
}

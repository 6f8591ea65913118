/*
 * Builds LeaseUtilService instances for Dagger. get constructs the object with its no-argument
 * constructor, then sets dateUtilsService through the members injector's static setter, so the
 * field is null until get has set it.
 */
package com.talviren.client.util;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LeaseUtilService_Factory implements Factory<LeaseUtilService> {
  private final Provider<DateUtilsService> dateUtilsServiceProvider;

  public LeaseUtilService_Factory(Provider<DateUtilsService> dateUtilsServiceProvider) {
    this.dateUtilsServiceProvider = dateUtilsServiceProvider;
  }

  @Override
  public LeaseUtilService get() {
    LeaseUtilService instance = newInstance();
    // The provider is asked once for each get call.
    LeaseUtilService_MembersInjector.injectDateUtilsService(instance, dateUtilsServiceProvider.get());
    return instance;
  }

  public static LeaseUtilService_Factory create(
      Provider<DateUtilsService> dateUtilsServiceProvider) {
    return new LeaseUtilService_Factory(dateUtilsServiceProvider);
  }

  public static LeaseUtilService newInstance() {
    return new LeaseUtilService();
  }
}

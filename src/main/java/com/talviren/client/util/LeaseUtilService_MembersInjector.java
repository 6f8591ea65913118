/*
 * Injects the date utility into an existing LeaseUtilService. The provider given to create is
 * asked on each injectMembers call, and its value is written by the static setter, which
 * LeaseUtilService_Factory also calls directly after construction.
 */
package com.talviren.client.util;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LeaseUtilService_MembersInjector implements MembersInjector<LeaseUtilService> {
  private final Provider<DateUtilsService> dateUtilsServiceProvider;

  public LeaseUtilService_MembersInjector(Provider<DateUtilsService> dateUtilsServiceProvider) {
    this.dateUtilsServiceProvider = dateUtilsServiceProvider;
  }

  public static MembersInjector<LeaseUtilService> create(
      Provider<DateUtilsService> dateUtilsServiceProvider) {
    return new LeaseUtilService_MembersInjector(dateUtilsServiceProvider);
  }

  @Override
  public void injectMembers(LeaseUtilService instance) {
    injectDateUtilsService(instance, dateUtilsServiceProvider.get());
  }

  public static void injectDateUtilsService(LeaseUtilService instance,
      DateUtilsService dateUtilsService) {
    // Writes the package-visible field directly, with no null check.
    instance.dateUtilsService = dateUtilsService;
  }
}

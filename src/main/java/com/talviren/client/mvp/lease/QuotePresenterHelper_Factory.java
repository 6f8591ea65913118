/*
 * Supplies QuotePresenterHelper instances by passing the application from its provider to the
 * helper's protected constructor, which is reachable because this class shares its package.
 */
package com.talviren.client.mvp.lease;

import com.talviren.client.util.TalviRenApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuotePresenterHelper_Factory implements Factory<QuotePresenterHelper> {
  private final Provider<TalviRenApplication> applicationProvider;

  public QuotePresenterHelper_Factory(Provider<TalviRenApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public QuotePresenterHelper get() {
    // The application is fetched on every call, and each get() builds a separate helper.
    return newInstance(applicationProvider.get());
  }

  public static QuotePresenterHelper_Factory create(
      Provider<TalviRenApplication> applicationProvider) {
    return new QuotePresenterHelper_Factory(applicationProvider);
  }

  public static QuotePresenterHelper newInstance(TalviRenApplication application) {
    return new QuotePresenterHelper(application);
  }
}

/*
 * Assigns the QuoteService field of a UsageHistoryLoaderFragment under Dagger's MembersInjector
 * contract. Each injectMembers call asks the Provider via get() and writes the field through the
 * static helper. That helper needs the field to be non-private within this package.
 */
package com.talviren.client.activity.details;

import com.talviren.client.api.service.QuoteService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsageHistoryLoaderFragment_MembersInjector implements MembersInjector<UsageHistoryLoaderFragment> {
  private final Provider<QuoteService> quoteServiceProvider;

  public UsageHistoryLoaderFragment_MembersInjector(Provider<QuoteService> quoteServiceProvider) {
    this.quoteServiceProvider = quoteServiceProvider;
  }

  public static MembersInjector<UsageHistoryLoaderFragment> create(Provider<QuoteService> quoteServiceProvider) {
    return new UsageHistoryLoaderFragment_MembersInjector(quoteServiceProvider);
  }

  @Override
  public void injectMembers(UsageHistoryLoaderFragment instance) {
    injectQuoteService(instance, quoteServiceProvider.get());
  }

  public static void injectQuoteService(UsageHistoryLoaderFragment instance, QuoteService quoteService) {
    instance.quoteService = quoteService;
  }
}

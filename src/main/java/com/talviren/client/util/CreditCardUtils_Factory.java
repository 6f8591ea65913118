/*
 * Supplies CreditCardUtils, which has no dependencies. create always returns one shared factory,
 * held in a nested class that loads on first use, while each get builds a new CreditCardUtils.
 */
package com.talviren.client.util;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreditCardUtils_Factory implements Factory<CreditCardUtils> {
  @Override
  public CreditCardUtils get() {
    return newInstance();
  }

  public static CreditCardUtils_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CreditCardUtils newInstance() {
    return new CreditCardUtils();
  }

  private static final class InstanceHolder {
    private static final CreditCardUtils_Factory INSTANCE = new CreditCardUtils_Factory();
  }
}

/*
 * Supplies ThreadRunner objects. create returns one shared factory, made when InstanceHolder is
 * first used. Each get() or newInstance call builds a fresh ThreadRunner with its own thread pool.
 */
package com.talviren.client.util;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ThreadRunner_Factory implements Factory<ThreadRunner> {
  @Override
  public ThreadRunner get() {
    return newInstance();
  }

  public static ThreadRunner_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ThreadRunner newInstance() {
    return new ThreadRunner();
  }

  private static final class InstanceHolder {
    private static final ThreadRunner_Factory INSTANCE = new ThreadRunner_Factory();
  }
}

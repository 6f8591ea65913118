/*
 * Dagger members injector that takes the application from its provider and writes it into a
 * BaseActivity's application field.
 */
package com.talviren.common.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    private final Provider<BaseApplication> applicationProvider;

    public BaseActivity_MembersInjector(Provider<BaseApplication> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static MembersInjector<BaseActivity> create(
            Provider<BaseApplication> applicationProvider) {
        return new BaseActivity_MembersInjector(applicationProvider);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // The provider is asked again on each injection, so each activity gets whatever instance
        // the provider returns at that moment.
        injectApplication(instance, applicationProvider.get());
    }

    public static void injectApplication(BaseActivity instance, BaseApplication application) {
        instance.application = application;
    }
}

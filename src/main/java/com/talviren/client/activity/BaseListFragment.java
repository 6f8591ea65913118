/*
 * List fragment base whose application, preferences, REST wrapper, tracking and user service
 * fields are filled by the application's injector during onCreate. It reaches that injector
 * through its hosting activity, so it only works inside a BasePinkActivity.
 */
package com.talviren.client.activity;

import android.os.Bundle;

import androidx.fragment.app.ListFragment;

import com.talviren.client.api.service.UserService;
import com.talviren.client.http.rest.ServerRestWrapper;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.TrackingService;

import javax.inject.Inject;

public class BaseListFragment extends ListFragment {
    @Inject
    protected TalviRenApplication application;
    @Inject
    protected Prefs prefs;
    @Inject
    protected ServerRestWrapper serverRestWrapper;
    @Inject
    protected TrackingService trackingService;
    @Inject
    protected UserService userService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, so the injected fields are still null during the
        // superclass's own onCreate work.
        getTypedApplication().getInjector().inject(this);
    }

    private TalviRenApplication getTypedApplication() {
        // Throws ClassCastException if the host is not a BasePinkActivity, and getActivity must be
        // non-null, so call this only while attached.
        return ((BasePinkActivity) getActivity()).getTypedApplication();
    }
}

/*
 * Abstract base for fragments whose injected fields are filled the first time the fragment is
 * attached to an activity. onAttach reaches the injector through the hosting BasePinkActivity's
 * typed application and injects this fragment into it. A flag ensures that later attaches, after
 * detaching and reattaching, skip injection. The injected fields stay null until that first attach
 * completes, so code running before onAttach must not use them.
 */
package com.talviren.client.activity;

import android.app.Activity;

import com.talviren.client.api.service.QuoteService;
import com.talviren.client.api.service.RegistrationService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.http.rest.ServerRestWrapper;
import com.talviren.client.mvp.lease.LeaseStateRepository;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.LocalDeviceService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.client.util.TrackingService;
import com.talviren.common.activity.BaseFragment;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.event.EventBus;

import javax.inject.Inject;

/**
 * Base fragment that injects its dependencies when first attached to an activity.
 */
public abstract class BasePinkFragment extends BaseFragment{
    /**
     * Filled only by the injector call in onAttach. It is null in constructors and at any earlier
     * point in the lifecycle.
     */
    @Inject protected CrashHandlingService crashHandlingService;
    @Inject protected EventBus eventBus;
    @Inject protected LocalDeviceService localDeviceService;
    @Inject protected HttpUtilService httpUtilService;
    @Inject protected Prefs prefs;
    @Inject protected UserService userService;
    @Inject protected QuoteService quoteService;
    @Inject protected RegistrationService registrationService;
    @Inject protected TalviRenApplication application;
    @Inject protected ServerRestWrapper serverRestWrapper;
    @Inject protected TrackingService trackingService;
    @Inject protected ThreadRunner threadRunner;
    @Inject protected LeaseStateRepository leaseStateRepository;

    // guards against injecting twice when attached to an activity again
    private boolean initialized = false;

    @Override
    public void onAttach(Activity activity) {
        // The superclass's attach logic runs before injection.
        super.onAttach(activity);

        if (!initialized)
        {
            // The flag is set before injecting. If inject throws, a later attach will not retry,
            // and the fields stay unset.
            initialized = true;
            getTypedApplication().getInjector().inject(this);
        }
    }

    private TalviRenApplication getTypedApplication(){
        // The hosting activity must be a BasePinkActivity, or this cast throws ClassCastException
        // during onAttach.
        return ((BasePinkActivity)getActivity()).getTypedApplication();
    }
}

/*
 * Base activity for the client screens that holds many injected services and presenters as fields
 * for subclasses, and keeps a forced locale in place. injectActivity, an override of a
 * BaseActivity hook, fills every @Inject field through the injector held by the application
 * object. The locale is forced in onCreate and applied again to each configuration passed to
 * onConfigurationChanged, so a configuration change does not revert it. getTypedApplication is
 * also the route BaseListFragment uses to reach the injector, which ties those fragments to this
 * activity.
 */
package com.talviren.client.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import com.talviren.client.api.service.CouponsService;
import com.talviren.client.api.service.CreditCardService;
import com.talviren.client.api.service.PropertiesService;
import com.talviren.client.api.service.QuoteService;
import com.talviren.client.api.service.RegistrationService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.http.TalviRenServerWrapper;
import com.talviren.client.http.rest.ServerRestWrapper;
import com.talviren.client.mvp.creditcard.CreditCardPresenter;
import com.talviren.client.mvp.lease.LeaseStateRepository;
import com.talviren.client.mvp.lease.QuotePresenter;
import com.talviren.client.mvp.lease.ReservedQuotePresenter;
import com.talviren.client.mvp.main.NotificationLabelPresenter;
import com.talviren.client.mvp.main.drawer.MainActivityDrawerPresenter;
import com.talviren.client.mvp.main.search.AddressSearchPresenter;
import com.talviren.client.mvp.main.search.QuoteSearchPresenter;
import com.talviren.client.mvp.main.zone.ZonePresenter;
import com.talviren.client.mvp.map.MapPresenter;
import com.talviren.client.util.ContactsService;
import com.talviren.client.util.CreditCardUtils;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.FilesService;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.ImageService;
import com.talviren.client.util.LeaseUtilService;
import com.talviren.client.util.LocalDeviceService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.location.LocationPresenter;
import com.talviren.common.activity.BaseActivity;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.LocaleUtils;
import com.talviren.common.util.event.EventBus;

import javax.inject.Inject;

public class BasePinkActivity extends BaseActivity {
    @Inject
    protected AddressSearchPresenter addressSearchPresenter;
    @Inject
    protected TalviRenApplication application;
    @Inject
    protected ContactsService contactsService;
    @Inject
    protected CouponsService couponsService;
    @Inject
    protected CrashHandlingService crashHandlingService;
    /**
     * Unlike the other injected fields this one is public, so code outside this package and its
     * subclasses can read or replace it.
     */
    @Inject
    public CreditCardPresenter creditCardPresenter;
    @Inject
    protected CreditCardService creditCardService;
    @Inject
    protected CreditCardUtils creditCardUtils;
    @Inject
    protected DateUtilsService dateUtilsService;
    @Inject
    protected MainActivityDrawerPresenter drawerPresenter;
    @Inject
    protected EventBus eventBus;
    @Inject
    protected FilesService filesService;
    @Inject
    protected HttpUtilService httpUtilService;
    @Inject
    protected ImageService imageService;
    @Inject
    protected LeaseStateRepository leaseStateRepository;
    @Inject
    protected LeaseUtilService leaseUtilService;
    @Inject
    protected LocalDeviceService localDeviceService;
    @Inject
    protected LocationPresenter locationPresenter;
    @Inject
    protected MapPresenter mapPresenter;
    @Inject
    protected NotificationLabelPresenter notificationLabelPresenter;
    @Inject
    protected TalviRenServerWrapper talviRenServerWrapper;
    @Inject
    protected Prefs prefs;
    @Inject
    protected PropertiesService propertiesService;
    @Inject
    protected QuotePresenter quotePresenter;
    @Inject
    protected QuoteSearchPresenter quoteSearchPresenter;
    @Inject
    protected QuoteService quoteService;
    @Inject
    protected RegistrationService registrationService;
    @Inject
    protected ReservedQuotePresenter reservedQuotePresenter;
    @Inject
    protected ServerRestWrapper serverRestWrapper;
    @Inject
    protected ThreadRunner threadRunner;
    @Inject
    protected TrackingService trackingService;
    @Inject
    protected UserService userService;
    @Inject
    protected ZonePresenter zonePresenter;

    // Saved state is deliberately not passed to the superclass.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With null, the superclass chain sees no saved bundle, so anything it would restore from
        // one, such as fragment state in a FragmentActivity, is not restored when the activity is
        // recreated.
        super.onCreate(null);
        // Runs after super.onCreate, so the locale is already set on this context when subclass
        // code that follows its own super.onCreate call inflates views or reads resources.
        LocaleUtils.forceLocaleForContext(this);
    }

    @Override
    protected void injectActivity() {
        // Works only when the application object is a TalviRenApplication; the cast in
        // getTypedApplication fails otherwise.
        getTypedApplication().getInjector().inject(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The superclass, and anything it forwards to, receives the configuration returned by
        // setupConfigLocale rather than the raw one from the system.
        super.onConfigurationChanged(LocaleUtils.setupConfigLocale(this, newConfig));
    }

    public TalviRenApplication getTypedApplication() {
        // Throws ClassCastException if the application object is any other Application type; both
        // injectActivity and BaseListFragment depend on this cast.
        return (TalviRenApplication) getApplication();
    }

    public void showNoInternetPopup() {
        // Each call creates and shows a new dialog under the tag no_internet_popup; nothing here
        // checks for one already showing, so repeated calls add further dialogs.
        new NoInternetDialog().show(getSupportFragmentManager(), "no_internet_popup");
    }
}

/*
 * Base dialog fragment whose injected services are filled in when it first attaches to its host
 * activity. onAttach gets the injector from the host's application and injects this fragment once.
 * onDismiss reports the dismissal to the host when the host implements DialogDismissedListener.
 */
package com.talviren.client.activity;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.talviren.client.api.service.QuoteService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.mvp.lease.LeaseStateRepository;
import com.talviren.client.mvp.lease.ReservedQuotePresenter;
import com.talviren.client.mvp.main.search.QuoteSearchPresenter;
import com.talviren.client.util.ContactsService;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.HttpUtilService;
import com.talviren.client.util.ImageService;
import com.talviren.client.util.LocalNotificationService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.client.util.ThreadRunner;
import com.talviren.client.util.TrackingService;
import com.talviren.client.util.bluetooth.ScanLogPersister;
import com.talviren.common.activity.BaseDialogFragment;
import com.talviren.common.bluetooth.BluetoothGateService;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.event.EventBus;

import javax.inject.Inject;

public class BaseTalviRenDialogFragment extends BaseDialogFragment {

  /**
   * These fields stay null until onAttach has run, so subclasses must not use them in constructors
   * or before attachment.
   */
  @Inject protected TalviRenApplication application;
  @Inject protected UserService userService;
  @Inject protected QuoteService quoteService;
  @Inject protected Prefs prefs;
  @Inject protected ReservedQuotePresenter reservedQuotePresenter;
  @Inject protected TrackingService trackingService;
  @Inject protected EventBus eventBus;
  @Inject protected QuoteSearchPresenter quoteSearchPresenter;
  @Inject protected BluetoothGateService bluetoothGateService;
  @Inject protected LocalNotificationService localNotificationService;
  @Inject protected CrashHandlingService crashHandlingService;
  @Inject protected HttpUtilService httpUtilService;
  @Inject protected ImageService imageService;
  @Inject protected DateUtilsService dateUtilsService;
  @Inject protected LeaseStateRepository leaseStateRepository;
  @Inject protected ThreadRunner threadRunner;
  @Inject protected ScanLogPersister scanLogPersister;
  @Inject protected ContactsService contactsService;

  /**
   * Prevents a second injection on reattach. It is set before inject is called, so if injection
   * throws, a later attach does not retry it.
   */
  private boolean initialized = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (!initialized) {
      initialized = true;
      getTypedApplication().getInjector().inject(this);
    }
  }

  /**
   * Precondition: the host activity must be a BasePinkActivity. Any other host makes the cast
   * throw ClassCastException, and a null activity causes a NullPointerException on the return
   * line.
   */
  private TalviRenApplication getTypedApplication() {
    Activity activity = getActivity();
    BasePinkActivity pinkActivity = (BasePinkActivity) activity;
    return pinkActivity.getTypedApplication();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    FragmentActivity activity = getActivity();
    // After detachment getActivity() returns null, and instanceof is false for null, so no
    // callback is made then.
    if (activity instanceof DialogDismissedListener) {
      ((DialogDismissedListener) activity).onDialogDismissed();
    }
  }
}

/*
 * Starts the app's object graph in onCreate: it publishes itself as the static instance, builds
 * the Dagger injector around an ApplicationModule of itself, fills its own injected fields, then
 * caches the user agent and refreshes the server properties. Other code reaches these through
 * get(), getInjector() and runOnMainThread. The screen helpers all route through start, which adds
 * a new-task flag whenever the given context is not an activity, and the legal pages fall back to
 * fixed addresses while Prefs holds none.
 */
package com.talviren.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.talviren.client.BuildConfig;
import com.talviren.client.R;
import com.talviren.client.activity.setup.NewRegistrationActivity;
import com.talviren.client.api.service.PropertiesService;
import com.talviren.client.api.service.QuoteService;
import com.talviren.client.api.service.UserService;
import com.talviren.client.inject.ClientInjector;
import com.talviren.client.inject.DaggerClientInjector;
import com.talviren.client.inject.Module.ApplicationModule;
import com.talviren.client.mvp.lease.LeaseStateRepository;
import com.talviren.client.util.bluetooth.BleLogPersister;
import com.talviren.client.util.bluetooth.ScanLogPersister;
import com.talviren.common.activity.BaseApplication;
import com.talviren.common.api.PropertiesConstants;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.StringUtils;

import javax.inject.Inject;

/**
 * The application: builds the injector and holds the actions that several screens share (support,
 * legal pages, logout, keyboard).
 */
public class TalviRenApplication extends BaseApplication {

    /**
     * Null until onCreate runs, so get() returns null if called before the application is created.
     */
    private static TalviRenApplication instance;

    /**
     * Null until injector.inject(this) in onCreate; none may be used before that line.
     */
    @Inject UserService userService;
    @Inject Prefs prefs;
    @Inject QuoteService quoteService;
    @Inject LeaseStateRepository leaseStateRepository;
    @Inject HttpUtilService httpUtilService;
    @Inject CrashHandlingService crashHandlingService;
    @Inject ContactsService contactsService;
    @Inject BleLogPersister bleLogPersister;
    @Inject ScanLogPersister scanLogPersister;
    @Inject FilesService fileService;
    @Inject PropertiesService propertiesService;
    @Inject ImageService imageService;

    private ClientInjector injector;
    private Handler mainHandler;
    private volatile String userAgent;
    private long splashAppearTimestamp;

    public static TalviRenApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else in onCreate, so get() already returns this instance while the
        // injector and the services below run.
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        injector = DaggerClientInjector.builder().applicationModule(new ApplicationModule(this)).build();
        // Must follow the build: it fills the injected fields, which the next two steps use.
        injector.inject(this);
        // Read here on the main thread: CallBuilder asks for it from background threads.
        userAgent = httpUtilService.getDefaultUserAgentString(this);
        // The server's legal page addresses and gate timeout, kept in the prefs for later starts.
        propertiesService.refreshProperties();
    }

    @Override
    public ClientInjector getInjector() {
        return injector;
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        // Always queued on the main looper, even when called from the main thread, so the runnable
        // runs after the current message finishes rather than inline.
        mainHandler.post(runnable);
    }

    public String getUserAgent() {
        return userAgent;
    }

    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public void setSplashAppearTimestamp(long timestamp) {
        splashAppearTimestamp = timestamp;
    }

    public void callSupport() {
        callSupport(this);
    }

    public void callSupport(Context context) {
        // Called with the application itself (the no-argument form), the dial screen gets a task
        // of its own through start.
        start(context, new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + getString(R.string.fallback_call_center_phone_number))));
    }

    public void sendSupportEmail(Activity activity) {
        contactsService.sendEmail(activity, getString(R.string.didnt_get_sms_email_subject),
                getString(R.string.support_email), getString(R.string.chooser_title), "", null);
    }

    public void showTOU(Context context) {
        String url = prefs.getLegalTermsUrl();
        // Falls back to the built-in address when the stored one is null or empty.
        openUrl(context, StringUtils.isNotEmpty(url) ? url : PropertiesConstants.legalTerms);
    }

    public void showPrivacyPolicy(Context context) {
        String url = prefs.getPrivacyPolicyUrl();
        openUrl(context, StringUtils.isNotEmpty(url) ? url : PropertiesConstants.privacyPolicy);
    }

    public void rateAtPlayStore(Context context) {
        openUrl(context, getString(R.string.play_store_url));
    }

    public void enterOwnerUrl(Context context) {
        openUrl(context, PropertiesConstants.ownerPage);
    }

    /**
     * Forgets the user and the files and pictures kept for them, and opens registration as a new
     * task in place of every open screen.
     */
    public void logout() {
        prefs.clearSession();
        fileService.removeAllFiles();
        imageService.removeAllImages();
        // The session is cleared before registration opens; start adds the new-task flag here
        // since the application is not an activity, and the clear-task flag takes effect only
        // together with it.
        start(this, new Intent(this, NewRegistrationActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * @return the string resource named after the server's exception, else the general error
     */
    public String getApiError(String exceptionName) {
        // getIdentifier returns 0 when no string resource has that name, and a null name skips the
        // lookup; both give regular_exception. A name that matches a string resource returns that
        // resource's text.
        int id = exceptionName == null ? 0 : getResources().getIdentifier(exceptionName, "string", getPackageName());
        return getString(id != 0 ? id : R.string.regular_exception);
    }

    public void showNoConnectionToast() {
        Toast.makeText(this, R.string.internet_error_message, Toast.LENGTH_SHORT).show();
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 hide the keyboard whether it was opened explicitly or implicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void popKeyboard(View view) {
        // Focus comes first because the input method opens only for the view that has focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private void openUrl(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // A screen started from a context that is no activity needs a task of its own.
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

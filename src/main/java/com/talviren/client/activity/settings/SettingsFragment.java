/*
 * Preference-based settings screen that inflates R.xml.preferences and binds five preference keys
 * to actions. Support, terms, privacy and store rating go through the injected application; logout
 * is delegated to the hosting activity through SettingsFragmentListener. Dependencies are injected
 * on first attach using the host's application injector. The host must therefore be a
 * BasePinkActivity, and for logout it must also implement SettingsFragmentListener.
 */
package com.talviren.client.activity.settings;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.talviren.client.R;
import com.talviren.client.activity.BasePinkActivity;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;

import javax.inject.Inject;

public class SettingsFragment extends PreferenceFragment {

    @Inject
    TalviRenApplication application;
    @Inject
    Prefs prefs;

    /**
     * Prevents a second injection when the fragment is attached to an activity again.
     */
    private boolean initialized = false;

    /**
     * Callback that the host implements; SettingsActivity handles it by showing its logout dialog.
     */
    public interface SettingsFragmentListener {
        void onLogoutClicked();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreate, so application and prefs are already set by the time the
        // click listeners below can fire.
        if (!initialized) {
            initialized = true;
            getTypedApplication().getInjector().inject(this);
        }
    }

    private TalviRenApplication getTypedApplication() {
        return ((BasePinkActivity) getActivity()).getTypedApplication();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        // Each handler returns true to report the click as handled.
        findPreference(getString(R.string.pref_key_call_support)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                application.callSupport(getActivity());
                return true;
            }
        });

        // If the host does not implement SettingsFragmentListener, this cast throws
        // ClassCastException at click time.
        findPreference(getString(R.string.pref_key_logout)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                ((SettingsFragmentListener) getActivity()).onLogoutClicked();
                return true;
            }
        });

        findPreference(getString(R.string.pref_key_terms)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                application.showTOU(getActivity());
                return true;
            }
        });

        findPreference(getString(R.string.pref_key_privacy)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                application.showPrivacyPolicy(getActivity());
                return true;
            }
        });

        findPreference(getString(R.string.pref_key_rate_us)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                application.rateAtPlayStore(getActivity());
                return true;
            }
        });
    }
}

/*
 * Defines the application's one dependency graph. It is built from ApplicationModule and the
 * modules that module includes. It hands out the application and date service objects, and it
 * fills the injected fields of the activities, fragments, services, adapters and helpers passed to
 * its inject methods. Because the component is singleton-scoped, each singleton binding in those
 * modules is created at most once per component instance.
 */
package com.talviren.client.inject;

import com.talviren.client.activity.BaseListFragment;
import com.talviren.client.activity.BasePinkActivity;
import com.talviren.client.activity.BasePinkFragment;
import com.talviren.client.activity.BaseTalviRenDialogFragment;
import com.talviren.client.activity.details.CouponsLoaderFragment;
import com.talviren.client.activity.details.PreorderedSpotsLoaderFragment;
import com.talviren.client.activity.details.UsageHistoryLoaderFragment;
import com.talviren.client.activity.main.DrawerListAdapter;
import com.talviren.client.activity.settings.SettingsFragment;
import com.talviren.client.http.CallBuilder;
import com.talviren.client.inject.Module.ApplicationModule;
import com.talviren.client.service.PinkGcmListenerService;
import com.talviren.client.service.TalviRenService;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.apprater.SendEmailDialogListener;
import com.talviren.common.bluetooth.BluetoothGateOperation;
import com.talviren.common.inject.BaseClientInjector;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {
                ApplicationModule.class,
        }
)
public interface ClientInjector extends BaseClientInjector
{

    // Returns the application instance that ApplicationModule was constructed with, through that
    // module's singleton binding.
    TalviRenApplication getApplication();

    DateUtilsService getDateUtilsService();

    // Members injection works from the declared parameter type. Passing a subclass here fills only
    // the fields declared on this base class and its supertypes, not the subclass's own injected
    // fields.
    void inject(BaseTalviRenDialogFragment f);

    void inject(BasePinkActivity basePinkActivity);

    void inject(BasePinkFragment basePinkFragment);

    void inject(BaseListFragment baseListFragment);

    void inject(TalviRenService service);

    void inject(TalviRenApplication application);

    void inject(CallBuilder callBuilder);

    void inject(PinkGcmListenerService pinkGcmListenerService);

    void inject(UsageHistoryLoaderFragment usageHistoryLoaderFragment);

    void inject(CouponsLoaderFragment couponsLoaderFragment);

    void inject(PreorderedSpotsLoaderFragment preorderedSpotsLoaderFragment);

    void inject(DrawerListAdapter drawerListAdapter);

    void inject(SettingsFragment settingsFragment);

    void inject(SendEmailDialogListener appRatingSendMessageEmailDialogListener);

    // Redeclares the BaseClientInjector method so this component meets the shared contract for
    // gate operations.
    @Override
    void inject(BluetoothGateOperation bluetoothGateOperation);
}

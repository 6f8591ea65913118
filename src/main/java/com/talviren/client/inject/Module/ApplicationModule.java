/*
 * Exposes one application object under four types. Code asking for the concrete application, its
 * base class, Application or Context all receives the same instance.
 */
package com.talviren.client.inject.Module;

import android.app.Application;
import android.content.Context;

import com.talviren.client.util.TalviRenApplication;
import com.talviren.common.activity.BaseApplication;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Including these modules pulls their REST and gate bindings into any component that lists this
 * one.
 */
@dagger.Module(
        includes = {
                RestModule.class,
                GateConnectModule.class,
        }
)
public class ApplicationModule
{

    // region Private Fields

    private final TalviRenApplication application;

    // endregion Private Fields

    // region Constructor

    public ApplicationModule(TalviRenApplication application)
    {
        // Held for the life of the module, and returned by each of the four providers below.
        this.application = application;
    }

    // endregion Constructor

    // region Modules

    @Singleton
    @Provides
    TalviRenApplication provideTalviRenApplicationContext()
    {
        return application;
    }

    @Singleton
    @Provides
    BaseApplication provideBaseApplicationContext()
    {
        return application;
    }

    @Singleton
    @Provides
    Application provideApplicationContext()
    {
        return application;
    }

    @Singleton
    @Provides
    Context provideContext()
    {
        return application;
    }


    // endregion Modules
}

/*
 * Logs exceptions and messages to the Android error log. A throwable is skipped when its cause
 * chain holds an UnknownHostException and the device has no active network.
 */
package com.talviren.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.UnknownHostException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CrashHandlingService {

    @Inject
    Context context;

    @Inject
    public CrashHandlingService() {
    }

    /**
     * Only the message is logged, not the stack trace.
     */
    public void reportLog(Throwable e){
        if(shouldReport(e)){
            Log.e(this.getClass().getName(), String.format("Exception %s", e.getMessage()));
        }
    }

    public void reportLog(String e){
        Log.e(this.getClass().getName(), String.format("Exception %s", e));
    }

    private boolean shouldReport(Throwable e){
        // Other errors are always reported, connection errors only while a network is up; for
        // example, an UnknownHostException while offline is dropped, but while online it is
        // logged.
        return !isConnectionError(e) || checkInternetConnection();
    }

    private boolean isConnectionError(Throwable e){
        while(e != null) {
            if (e instanceof UnknownHostException) {
                return true;
            }
            e = e.getCause();
        }

        return false;
    }

    private boolean checkInternetConnection(){
        // Requires context to be injected first.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}

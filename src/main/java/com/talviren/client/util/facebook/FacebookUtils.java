/*
 * Opens the Facebook share dialog for a single link. The dialog's result is routed through the
 * caller's CallbackManager. The calling activity must therefore pass its activity results on to
 * that manager for the registered callback to run.
 */
package com.talviren.client.util.facebook;

import android.app.Activity;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class FacebookUtils {

    public static void shareUrl(Activity activity, String url, CallbackManager callbackManager) {
        ShareDialog shareDialog = new ShareDialog(activity);

        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build();

        // Register for Callback
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });

        // AUTOMATIC lets the SDK choose how to present the share, for example through the native
        // app or a web dialog.
        shareDialog.show(linkContent, ShareDialog.Mode.AUTOMATIC);
    }

}

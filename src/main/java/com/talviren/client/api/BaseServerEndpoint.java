/*
 * Base for server endpoints that run a blocking call on the injected ThreadRunner and deliver its
 * outcome to a Callback on the main thread. Each call overload wraps the callable in a Runnable.
 * That Runnable runs the callable, then posts either the result to onResult or an ErrorTO to
 * onError through the injected application. Both fields must be injected before any call is made.
 */
package com.talviren.client.api;

import com.talviren.client.http.CallBuilder;
import com.talviren.client.http.rest.model.RestException;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.ThreadRunner;
import com.talviren.common.api.model.ErrorTO;

import javax.inject.Inject;

public abstract class BaseServerEndpoint {

    @Inject
    TalviRenApplication application;

    @Inject
    ThreadRunner threadRunner;

    /**
     * A RestException becomes its ErrorTO and is delivered to onError; other exceptions are not
     * caught here. With a null callback the call still runs and its outcome is discarded.
     */
    protected <T> void call(final Callable<T> callable, final Callback<T> callback) {

        threadRunner.run(new Runnable() {
            @Override
            public void run() {
                try {
                    T result = callable.call();
                    if (callback != null) {
                        postOnMainThread(result, callback);
                    }
                } catch(RestException e) {
                    if (callback != null) {
                        postOnMainThread(e.getError(), callback);
                    }
                }
            }
        });
    }

    protected <T> void call(final CallableV2<T> callable, final Callback<T> callback) {

        threadRunner.run(new Runnable() {
            @Override
            public void run() {
                try {
                    // An unsuccessful CallResult becomes an ErrorTO carrying its message and
                    // result code, so callers get the same onError shape as for a RestException.
                    CallBuilder.CallResult<T> result = callable.call();
                    if (callback != null) {
                        if (result.isSuccessful())
                            postOnMainThread(result.content, callback);
                        else {
                            ErrorTO errorTO = new ErrorTO();
                            errorTO.setMessage(result.errorMessage);
                            errorTO.setStatus(result.resultCode);
                            postOnMainThread(errorTO, callback);
                        }
                    }
                } catch(RestException e) {
                    if (callback != null) {
                        // Like the other error paths, this one calls onError through the main
                        // thread.
                        postOnMainThread(e.getError(), callback);
                    }
                }
            }
        });

    }

    /**
     * The two posting overloads are chosen by the argument's static type: an ErrorTO goes to
     * onError, a T to onResult.
     */
    private <T> void postOnMainThread(final ErrorTO error, final Callback<T> callback) {
        application.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    private <T> void postOnMainThread(final T res, final Callback<T> callback) {
        application.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(res);
            }
        });
    }

}

/*
 * Runs doWork on a new thread while a headless, retained fragment stays registered with the
 * activity, then hands the result to onWorkDone on the UI thread. execute adds the fragment under
 * a tag, forces the transaction through and starts the worker. When the worker ends, it either
 * delivers the result and removes the fragment or, if no activity is attached, keeps the result
 * until onAttach. A progress dialog tracks the work, and a user cancel or dismissal sets cancelled
 * so the result is dropped. Subclasses supply doWork and onWorkDone.
 */
package com.talviren.common.util.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talviren.common.R;
import com.talviren.common.activity.BaseActivity;
import com.talviren.common.activity.BaseFragment;

/**
 * A wrapper for asynchronic work using a ProgressDialog, with allowance for easier ScreenRotation.
 */
public abstract class BackgroundTaskBaseFragment<T> extends BaseFragment {

    /**
     * Guards the check-and-set of taskRunning so that two execute calls on the same instance start
     * at most one worker thread.
     */
    private final Object singleWorkLock = new Object();
    protected boolean runTaskWhenAttached = false;
    T data;
    boolean taskRunning = false;
    private ProgressDialog dialog;
    private boolean cancelled = false;
    /**
     * True while this class is dismissing the dialog itself, so the cancel and dismiss listeners
     * can tell code-driven dismissals from user ones and leave cancelled alone.
     */
    private boolean hiddenFromCode = false;
    private boolean showDialog = true;
    /**
     * Set in onDetach when the dialog was showing, so onAttach can bring it back after the
     * activity is recreated.
     */
    private boolean reShowDialogOnAttach = false;

    public BackgroundTaskBaseFragment() {
        super();
        // Keeps this instance, with its running thread and any parked data, across configuration
        // changes such as rotation instead of destroying it.
        setRetainInstance(true);
    }

    public static String getTag(Class aClass) {
        return "loaderFragment: " + aClass.getSimpleName();
    }

    public void execute(BaseActivity activity) {
        execute(activity, getTag(this.getClass()));
    }

    public void execute(BaseActivity activity, String tag) {
        execute(activity, tag, true);
    }

    public void execute(BaseActivity activity, String tag, boolean single) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // With single set, a fragment already under the same tag is removed in the same
        // transaction, so only one loader per tag stays attached.
        if (single) {
            Fragment loaderFragment = fm.findFragmentByTag(tag);
            if (loaderFragment != null) {
                transaction.remove(loaderFragment);
            }
        }
        transaction.add(this, tag).commitAllowingStateLoss();

        // Runs the add now so getActivity is non-null in doWorkInternal and the dialog can be
        // shown.
        fm.executePendingTransactions();

        doWorkInternal();
    }

    private void doWorkInternal() {
        synchronized (singleWorkLock) {
            if (!taskRunning) {
                taskRunning = true;
                final BaseActivity activity = (BaseActivity) getActivity();

                if (showDialog && activity != null) {
                    showProgressDialog(activity);
                }

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            T t = doWork();
                            // A user cancel during doWork discards t without calling onWorkDone.
                            if (cancelled) {
                                safelyRemoveFragment();
                            } else {
                                onWorkDoneInternal(t);
                            }
                            taskRunning = false;
                        } finally {
                            dismissProgressDialog();
                        }
                    }

                });
                thread.start();
            }
        }
    }

    private synchronized void onWorkDoneInternal(final T data) {
        dismissProgressDialog();
        BaseActivity activity = (BaseActivity) getActivity();

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread because the activity may have detached or
                    // started finishing between posting and running.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        onWorkDone(data);
                    }
                    safelyRemoveFragment();
                }
            });
        } else {
            // There is no activity now, for example mid-rotation, so the result is parked and
            // onAttach delivers it to the next activity.
            this.data = data;
            setRunTaskWhenAttached();
        }
    }

    protected abstract T doWork();

    protected abstract void onWorkDone(final T data);

    public BackgroundTaskBaseFragment<T> setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    protected void finish() {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.finish();
        }
    }


    protected synchronized void showProgressDialog(BaseActivity activity) {

        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setIndeterminate(true);
            dialog.setMessage(activity.getString(R.string.please_wait_dialog_label));
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    // A back press or touch outside counts as a user cancel only when this class
                    // is not closing the dialog itself.
                    if (!hiddenFromCode) {
                        cancelled = true;
                        safelyRemoveFragment();
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!hiddenFromCode) {
                        cancelled = true;
                    }
                }
            });
        }

        if (!dialog.isShowing()) {
            showDialog(activity, dialog);
        }
    }

    private void safelyRemoveFragment() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(BackgroundTaskBaseFragment.this).commitAllowingStateLoss();
        }
    }

    protected void setRunTaskWhenAttached() {
        runTaskWhenAttached = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (reShowDialogOnAttach) {
            dialog = null;
            showProgressDialog((BaseActivity) activity);
        }

        synchronized (this) {
            if (runTaskWhenAttached) {
                // Delivers the result parked by onWorkDoneInternal while detached, then removes this
                // fragment.
                onWorkDone(data);
                runTaskWhenAttached = false;
                safelyRemoveFragment();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (dialog != null && dialog.isShowing()) {
            reShowDialogOnAttach = true;
        }
        dismissProgressDialog();
    }

    /**
     * Clears hiddenFromCode before showing, so dismissals after this point count as user actions.
     */
    void showDialog(final BaseActivity activity, final Dialog dialog) {
        if (dialog != null && activity != null) {
            hiddenFromCode = false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
        }
    }

    private void dismissProgressDialog() {
        final BaseActivity activity = (BaseActivity) getActivity();
        // Set on the calling thread before posting, so the dismiss listener already sees it when
        // the posted dismiss runs.
        hiddenFromCode = true;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}

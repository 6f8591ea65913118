/*
 * Base screen for the app's views: onCreate runs the subclass injection hook, onResume and onPause
 * report visibility to the shared application counter, and restored instance state is cleared
 * before the framework sees it. It implements the BaseView calls used by presenters: one progress
 * dialog at a time, long toasts, finishing the screen and starting other activities by class.
 */
package com.talviren.common.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talviren.common.mvp.BaseView;

import javax.inject.Inject;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Set by BaseActivity_MembersInjector; it is package-private so the injector in this package
     * can write it directly.
     */
    @Inject
    BaseApplication application;
    /**
     * Tracks the resume/pause cycle and is what isVisible returns.
     */
    private boolean visible = false;
    /**
     * Holds the only progress dialog this activity shows; null when none is open.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs right after super.onCreate, so application must be set by the time
        // onResume and onPause use it.
        injectActivity();
    }

    /**
     * Subclasses must inject this activity here; otherwise application stays null and onResume
     * throws.
     */
    protected abstract void injectActivity();

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the increment in onResume, so the application counter counts activities that
        // are currently resumed.
        application.onActivityGone();
        visible = false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Clearing the bundle before super means the framework restores nothing from the saved
        // state.
        savedInstanceState.clear();
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        savedInstanceState.clear();
        persistentState.clear();
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        application.onActivityVisible();
        visible = true;
    }

    @Override
    public void showProgress(String text) {
        // Dismisses any earlier dialog first, so a second call replaces it and does not leave two
        // open.
        hideProgress();
        dialog = ProgressDialog.show(this, null, text, true);
    }

    @Override
    public void showProgress(int resource) {
        showProgress(getString(resource));
    }

    @Override
    public void hideProgress() {
        // With no dialog open, the call does nothing, so it can be repeated.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void showInfo(String info) {
        showToast(info);
    }

    @Override
    public void showInfo(int infoId) {
        showInfo(getString(infoId));
    }


    @Override
    public void leaveView() {
        finish();
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean isFinishingOrDestroyed() {
        return isFinishing() || isDestroyed();
    }

    @Override
    public void startActivityForResult(Class<?> activityClass, int requestCode) {
        startActivityForResult(new Intent(this, activityClass), requestCode);
    }

    @Override
    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    @Override
    public void startActivity(Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtras(extras);
        startActivity(intent);
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    protected void showSingleInstanceDialog(BaseDialogFragment fragment, String tag) {
        // The tag lookup stops a second copy of the same dialog, and nothing is shown while the
        // activity is finishing or destroyed.
        if (!isFinishingOrDestroyed() && getSupportFragmentManager().findFragmentByTag(tag) == null) {
            fragment.show(getSupportFragmentManager(), tag);
        }
    }

    protected BaseApplication getBaseApplication() {
        // Throws ClassCastException if the app's Application class does not extend
        // BaseApplication.
        return (BaseApplication) getApplication();
    }
}

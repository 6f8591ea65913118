package com.talviren.common.mvp;

/**
 * Base of the screen presenters. A presenter outlives its view: each new view is handed over in
 * takeView, and the subclasses set and clear {@link #view} themselves.
 */
public abstract class BasePresenter<V extends BaseView> {

    protected V view;

    public abstract void takeView(V view, boolean isFirstTime);

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * The subclasses clean the view up after this call, so the view is left as it is here.
     */
    public void onDestroy(V view) {
    }
}

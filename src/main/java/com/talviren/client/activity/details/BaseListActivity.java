/*
 * Base for screens that show a loaded list inside a content fragment. On each start a loader
 * fragment supplied by the subclass runs and reports back through onDataLoaded, which hands the
 * list to the content fragment found by tag. If that fragment is not there yet, the list is parked
 * and delivered from onAttachFragment when a DataListPresenter attaches. The content fragment must
 * implement DataListPresenter for the element type, since both delivery paths cast to it.
 */
package com.talviren.client.activity.details;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talviren.client.R;
import com.talviren.client.activity.BasePinkActivity;
import com.talviren.common.util.activity.BackgroundTaskBaseFragment;

import java.util.List;

/**
 * Base activity for all activities containing a list of something.
 */
public abstract class BaseListActivity<T> extends BasePinkActivity implements DataLoadListener<T> {
    /**
     * Tag under which the content fragment is added and later found in onDataLoaded.
     */
    private static final String FRAGMENT_TAG = "spotLists";
    /**
     * Guards pendingData and hasPendingData between onDataLoaded and onAttachFragment; the flag is
     * kept separately so that a null list can still be parked.
     */
    private final Object lockObject = new Object();
    private List<T> pendingData = null;
    private boolean hasPendingData = false;

    /**
     * Starts a fresh loader, the same as onStart does, so the list can be reloaded on demand.
     */
    public void refreshData() {
        final BackgroundTaskBaseFragment frag = createLoaderFragment();
        frag.execute(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActionBar ab = getSupportActionBar();
        if (ab == null) {
            throw new IllegalStateException("Activity " + this.getClass().getSimpleName() + " has no action bar");
        }
        ab.setDisplayHomeAsUpEnabled(true);

        setContentView(getLayoutIdentifier());

        // A restored instance closes before it adds a content fragment or checks the connection.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        final FragmentManager SFM = getSupportFragmentManager();
        SFM.beginTransaction().add(R.id.container, createContentFragment(), FRAGMENT_TAG).commit();
        // check for internet connection
        if (!httpUtilService.checkInternetConnection()) {
            application.showNoConnectionToast();
            finish();
        }
    }

    protected int getLayoutIdentifier() {
        // The layout is chosen by exact class: only PreorderedSpotsActivity gets the
        // future-parking layout, and every other subclass gets the history layout.
        if (this.getClass() == PreorderedSpotsActivity.class) {
            return R.layout.activity_future_parking;
        } else {
            return R.layout.activity_history;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen reloads the list.
        final BackgroundTaskBaseFragment frag = createLoaderFragment();
        frag.execute(this);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        if (fragment instanceof DataListPresenter<?>) {
            synchronized (lockObject) {
                if (hasPendingData) {
                    @SuppressWarnings("unchecked")
                    final DataListPresenter<T> receiver = (DataListPresenter<T>) fragment;
                    receiver.setData(pendingData);
                    pendingData = null;
                    hasPendingData = false;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDataLoaded(List<T> data) {
        final FragmentManager SFM = getSupportFragmentManager();
        final Fragment frag = SFM.findFragmentByTag(FRAGMENT_TAG);

        synchronized (lockObject) {
            if (frag == null) {
                // if frag is not attached yet, save data for later
                pendingData = data;
                hasPendingData = true;
            } else {
                @SuppressWarnings("unchecked")
                final DataListPresenter<T> receiver = (DataListPresenter<T>) frag;
                receiver.setData(data);

                // Runs only when the fragment was found at delivery time; a list that was parked
                // and handed over in onAttachFragment does not trigger it.
                doExtraWorkAfterDataReceived(data);
            }
        }
    }

    protected void doExtraWorkAfterDataReceived(List<T> data) {
        // by default, does nothing
    }

    /**
     * Create the content fragment
     * 
     * @return the fragment
     */
    protected abstract Fragment createContentFragment();

    /**
     * A method called by the actual data list view when an item is clicked. The responsibility for handling item click is taken by the activity
     * 
     * @param item
     *            the item that has been clicked
     */
    protected abstract void itemClicked(T item);

    /**
     * Create the loader fragment
     * 
     * @return the fragment
     */
    protected abstract BackgroundTaskBaseFragment createLoaderFragment();
}

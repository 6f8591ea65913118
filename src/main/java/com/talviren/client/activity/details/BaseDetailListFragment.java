package com.talviren.client.activity.details;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.talviren.client.activity.BaseListFragment;

import java.util.List;

/**
 * This is base Fragment for a List
 */
public abstract class BaseDetailListFragment<T> extends BaseListFragment implements DataListPresenter<T> {

    /**
     * The list view is usable only after onViewCreated; data that arrives earlier is parked in
     * pendingData.
     */
    boolean layoutReady = false;
    private final Object lockObject = new Object();
    private List<T> pendingData = null;
    private boolean hasPendingData = false;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // call super
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // prepare for case when data is already received
        synchronized (lockObject) {
            // Set under the same lock as setData so data is never both parked and missed.
            layoutReady = true;
            if (hasPendingData) {
                // Delivers data that came in before the view existed, exactly once.
                List<T> data = pendingData;
                pendingData = null;
                hasPendingData = false;
                updateListWithData(data);
            }
        }
    }

    /**
     * Update the list with data
     */
    private void updateListWithData(List<T> data) {
        // Null data means the load failed: the error is shown and the hosting activity is closed.
        if (data == null) {
            final Activity activity = getActivity();
            if (activity != null) {
                Toast.makeText(activity, getErrorText(), Toast.LENGTH_LONG).show();
                activity.finish();
            }
        } else {
            setListAdapter(createAdapter(getActivity(), data));
            getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

                /**
                 * {@inheritDoc}
                 */
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final Object obj = parent.getItemAtPosition(position);
                    // Clicks are forwarded to the host, so this fragment must sit inside a
                    // BaseListActivity.
                    BaseListActivity anActivity = (BaseListActivity) getActivity();
                    anActivity.itemClicked(obj);
                }
            });
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setData(List<T> data) {
        synchronized (lockObject) {
            // Before the view exists only the latest data is kept; earlier pending data is
            // replaced.
            if (layoutReady) {
                updateListWithData(data);
            } else {
                pendingData = data;
                hasPendingData = true;
            }
        }
    }

    /**
     * Create an adapter for this list
     * 
     * @param activity
     *            the activity
     * @param data
     *            the data
     * @return an adapter
     */
    protected abstract ListAdapter createAdapter(Activity activity, List<T> data);

    /**
     * Get error text
     * 
     * @return the text
     */
    protected abstract String getErrorText();
}

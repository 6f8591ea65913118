/*
 * Called with the list of items of type T once loading finishes.
 */
package com.talviren.client.activity.details;

import java.util.List;

public interface DataLoadListener<T> {

    void onDataLoaded(List<T> data);
}

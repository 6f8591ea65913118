/*
 * Takes a list of items of type T for display.
 */
package com.talviren.client.activity.details;

import java.util.List;

public interface DataListPresenter<T> {

    void setData(List<T> items);
}

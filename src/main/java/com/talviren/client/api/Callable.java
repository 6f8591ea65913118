/*
 * A no-argument operation producing a T that BaseServerEndpoint runs off the main thread; its call
 * declares no checked exception.
 */
package com.talviren.client.api;

public interface Callable<T> {

    T call();

}

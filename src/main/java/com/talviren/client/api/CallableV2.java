/*
 * Deprecated form whose call returns a CallBuilder.CallResult, which BaseServerEndpoint unwraps
 * into either content or an ErrorTO.
 */
package com.talviren.client.api;

import com.talviren.client.http.CallBuilder;

@Deprecated
public interface CallableV2<T> {

    CallBuilder.CallResult<T> call();

}

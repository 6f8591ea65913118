/*
 * Retrofit interface for the lease lifecycle, mostly keyed by a quote id placed in the path: spot
 * requests, creation, listing, extension, activation, checkout, cancellation, gate keys and
 * status, emergency and support actions, and BLE logs. Commands travel as request bodies, and
 * lease lists split into active, past and future.
 */
package com.talviren.clients.api;

import com.talviren.clients.api.command.lease.BleLogCommand;
import com.talviren.clients.api.command.lease.CreateLeaseCommand;
import com.talviren.clients.api.command.lease.EmergencyCommand;
import com.talviren.clients.api.command.lease.ExtendLeaseCommand;
import com.talviren.clients.api.command.lease.GetQuoteCommand;
import com.talviren.clients.api.command.lease.KeyStatusCommand;
import com.talviren.clients.api.command.lease.RequestKeyCommand;
import com.talviren.common.api.model.PrimitiveTO;
import com.talviren.common.api.model.SupportActionResult;
import com.talviren.common.api.model.lease.FailedScanTO;
import com.talviren.common.api.model.lease.QuoteTO;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface QuoteApi {

    /**
     * Coordinates go as query parameters on a POST with no body, and the reply wraps an integer.
     */
    @POST("/quote/spotRequest")
    PrimitiveTO<Integer> spotRequest(@Query("latitude") double latitude, @Query("longitude") double longitude);

    @POST("/quote/{id}/emergency")
    PrimitiveTO<Integer> emergency(@Path("id") Integer quoteId,
                                   @Body EmergencyCommand command);

    /**
     * Uses the same command type as emergency but posts to the support path and returns a wrapped
     * support result.
     */
    @POST("/quote/{id}/support")
    PrimitiveTO<SupportActionResult> handleSupportAction(@Path("id") Integer quoteId,
                                                         @Body EmergencyCommand command);

    @POST("/quote/{id}/failedScan")
    PrimitiveTO<Integer> failedScan(@Path("id") Integer quoteId,
                                    @Body FailedScanTO failedScanTO);

    @POST("/quote")
    QuoteTO createLease(@Body CreateLeaseCommand payload);

    @POST("/quote/find")
    List<QuoteTO> listQuotes(@Body GetQuoteCommand payload);

    /**
     * Posts a key request without a quote id, unlike requestKey, which targets one quote's gate.
     */
    @POST("/quote/keyTest")
    PrimitiveTO<String> testKey(@Body RequestKeyCommand keyTest);

    @POST("/quote/{id}/gate/key")
    PrimitiveTO<String> requestKey(@Path("id") int quoteId,
                                   @Body RequestKeyCommand keyTest);

    /**
     * Returns the whole updated quote rather than a wrapped value.
     */
    @POST("/quote/{id}/gate/status")
    QuoteTO updateStatus(@Path("id") int quoteId,
                         @Body KeyStatusCommand statusCommand);

    @POST("/quote/bleLog")
    PrimitiveTO<Integer> logBle(@Body BleLogCommand log);

    @PUT("/quote/{id}")
    QuoteTO extendLease(@Path("id") int quoteId,
                        @Body ExtendLeaseCommand command);

    /**
     * Activation and checkout use GET with checkpoint and operation ids as query parameters, and
     * the boxed checkpoint id may be null.
     */
    @GET("/quote/{id}/activate")
    QuoteTO activateLease(@Path("id") int quoteId,
                          @Query("checkpointId")
                          Integer checkpointId,
                          @Query("operationId")
                          String operationId);

    @GET("/quote/{id}/checkout")
    QuoteTO checkout(@Path("id") int quoteId,
                     @Query("checkpointId") Integer checkpointId,
                     @Query("operationId") String operationId);

    @GET("/quote/active")
    List<QuoteTO> listActiveLeases();

    /**
     * Skip and limit are primitive ints, so both are always sent, as in ?skip=20&limit=10.
     */
    @GET("/quote/past")
    List<QuoteTO> listEndedLeases(@Query("skip") int skip, @Query("limit") int limit);

    @GET("/quote/future")
    List<QuoteTO> listFutureLeases(@Query("skip") int skip, @Query("limit") int limit);

    @GET("/quote/{id}")
    QuoteTO getQuoteForLease(@Path("id") int quoteId);

    /**
     * Uses DELETE on the cancel path and still expects the quote back.
     */
    @DELETE("/quote/{id}/cancel")
    QuoteTO cancelLease(@Path("id") int quoteId);

}

/*
 * Runs the lease requests for the app. Each asynchronous method wraps one server request in a
 * lambda and hands it, with the caller's callback, to the inherited call. Command objects are
 * built inside the lambda, so they are created only when call runs the task. Most requests go
 * through quoteApi, requestKey goes through the short-timeout client, findLease goes through
 * newLoginApi, and openGate and rateSpot build CallBuilder GET requests typed as CallableV2.
 * listPastLeases is the one method that blocks and returns its result directly.
 */
package com.talviren.client.api.service;

import com.google.android.gms.maps.model.LatLng;
import com.talviren.client.api.BaseServerEndpoint;
import com.talviren.client.api.Callable;
import com.talviren.client.api.CallableV2;
import com.talviren.client.api.Callback;
import com.talviren.client.http.CallBuilder;
import com.talviren.client.http.TalviRenServerConstants;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.bluetooth.BleStatusUpdateService;
import com.talviren.clients.api.NewV2;
import com.talviren.clients.api.QuoteApi;
import com.talviren.clients.api.command.lease.BleLogCommand;
import com.talviren.clients.api.command.lease.CreateLeaseCommand;
import com.talviren.clients.api.command.lease.EmergencyCommand;
import com.talviren.clients.api.command.lease.GetQuoteCommand;
import com.talviren.clients.api.command.lease.KeyStatusCommand;
import com.talviren.clients.api.command.lease.RequestKeyCommand;
import com.talviren.client.http.rest.model.RestException;
import com.talviren.common.api.model.PrimitiveTO;
import com.talviren.common.api.model.SupportActionResult;
import com.talviren.common.api.model.lease.FailedScanTO;
import com.talviren.common.api.model.lease.QuoteTO;
import com.talviren.common.api.model.spot.CheckpointTO;
import com.talviren.common.model.EmergencyKind;
import com.talviren.common.model.OpenGateStatus;
import com.talviren.common.model.analytics.SearchSource;
import com.talviren.common.model.analytics.SearchTrigger;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.event.EventBus;

import org.joda.time.DateTime;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Lease calls: the quote REST endpoints, the v2 search and the legacy gate and grade calls.
 */
@Singleton
public class QuoteService extends BaseServerEndpoint {

    /**
     * The default client, used by every REST method here except requestKey and findLease.
     */
    @Inject
    QuoteApi quoteApi;

    /**
     * Used for the gate key, which the gate waits for.
     */
    @Inject
    @Named("shortTimeoutQuoteApi")
    QuoteApi shortTimeoutQuoteApi;

    /**
     * Used only by findLease.
     */
    @Inject
    @Named("newLoginApi")
    NewV2 newLoginApi;

    @Inject
    EventBus eventBus;

    @Inject
    CrashHandlingService crashHandlingService;

    @Inject
    DateUtilsService dateUtilsService;

    /**
     * Injected so that the BLE log listeners exist before the first gate operation.
     */
    @Inject
    BleStatusUpdateService bleStatusUpdateService;

    /**
     * The constructor is package-private and empty; the factory sets every field after
     * construction, so the fields are still null while the constructor runs.
     */
    @Inject
    QuoteService() {
    }

    public void listActiveLeases(Callback<List<QuoteTO>> callback) {
        call((Callable<List<QuoteTO>>) () -> quoteApi.listActiveLeases(), callback);
    }

    /**
     * skip and limit 0 ask for all future leases.
     */
    public void listFutureLeases(Callback<List<QuoteTO>> callback) {
        call((Callable<List<QuoteTO>>) () -> quoteApi.listFutureLeases(0, 0), callback);
    }

    /**
     * Sends the same request as listPastLeases, with skip and limit 0, but hands the result to the
     * callback instead of returning it.
     */
    public void getPastLeases(Callback<List<QuoteTO>> callback) {
        call((Callable<List<QuoteTO>>) () -> quoteApi.listEndedLeases(0, 0), callback);
    }

    /**
     * Blocking; null when the request failed.
     */
    public List<QuoteTO> listPastLeases() {
        // Runs on the caller's thread, without going through call.
        try {
            return quoteApi.listEndedLeases(0, 0);
        } catch (RestException e) {
            // Only RestException becomes null; any other exception from the API leaves the method.
            return null;
        }
    }

    public void createLease(int spotId, String vehiclePlate, DateTime start, DateTime end, Callback<QuoteTO> callback) {
        // The arguments are captured by the lambda and copied into a new CreateLeaseCommand when
        // the task runs.
        call((Callable<QuoteTO>) () -> {
            CreateLeaseCommand command = new CreateLeaseCommand();
            command.setSpotId(spotId);
            command.setVehiclePlate(vehiclePlate);
            command.setStart(start);
            command.setEnd(end);
            return quoteApi.createLease(command);
        }, callback);
    }

    /**
     * The entry code goes to the server as the operation id.
     */
    public void checkin(int leaseId, Integer checkpointId, String code, Callback<QuoteTO> callback) {
        call((Callable<QuoteTO>) () -> quoteApi.activateLease(leaseId, checkpointId, code), callback);
    }

    /**
     * Takes the same arguments as checkin, sent to the checkout endpoint.
     */
    public void checkout(int leaseId, Integer checkpointId, String code, Callback<QuoteTO> callback) {
        call((Callable<QuoteTO>) () -> quoteApi.checkout(leaseId, checkpointId, code), callback);
    }

    public void cancelLease(int leaseId, Callback<QuoteTO> callback) {
        call((Callable<QuoteTO>) () -> quoteApi.cancelLease(leaseId), callback);
    }

    /**
     * isManual has no field in the command.
     */
    public void updateKeyStatus(Integer leaseId, Integer keyId, String operationId, OpenGateStatus status,
                                CheckpointTO checkpoint, boolean isManual, Callback<QuoteTO> callback) {
        call((Callable<QuoteTO>) () -> {
            KeyStatusCommand command = new KeyStatusCommand();
            command.setStatus(status);
            command.setRequestId(keyId);
            // checkpoint must not be null, since its id is read inside the task; keyId goes into
            // the command's request id.
            command.setCheckpointId(checkpoint.getId());
            command.setOperationId(operationId);
            return quoteApi.updateStatus(leaseId, command);
        }, callback);
    }

    /**
     * The callback gets the base64 key for the gate.
     */
    public void requestKey(int leaseId, Integer requestId, CheckpointTO checkpoint, String challenge,
                           Callback<String> callback) {
        // The command carries the request id, the checkpoint id and the challenge; checkpoint must
        // not be null.
        call((Callable<String>) () -> {
            RequestKeyCommand command = new RequestKeyCommand();
            command.setRequestId(requestId);
            command.setCheckpointId(checkpoint.getId());
            command.setChallenge(challenge);
            // The short-timeout client is used here, and the PrimitiveTO reply is unwrapped so
            // that the callback gets only the string.
            return shortTimeoutQuoteApi.requestKey(leaseId, command).getValue();
        }, callback);
    }

    /**
     * Legacy call; the callback gets the raw reply text.
     */
    public void openGate(int spotId, Callback<String> callback) {
        // The cast gives the lambda the CallableV2 type, unlike the Callable used by the REST
        // methods; the spot id is added as a request parameter.
        call((CallableV2<String>) () -> new CallBuilder(TalviRenServerConstants.OPEN_SPOT_GATE)
                .param(TalviRenServerConstants.API_FIELD_SPOT_ID, spotId)
                .get(), callback);
    }

    /**
     * Legacy call; the callback gets the raw reply text.
     */
    public void rateSpot(int spotId, int grade, Callback<String> callback) {
        // Two parameters are added, the spot id and the grade, before the GET is sent.
        call((CallableV2<String>) () -> new CallBuilder(TalviRenServerConstants.GRADE_SPOT)
                .param(TalviRenServerConstants.API_FIELD_SPOT_ID, spotId)
                .param(TalviRenServerConstants.API_FIELD_GRADE, grade)
                .get(), callback);
    }

    public void supportAction(int leaseId, EmergencyKind kind, Callback<SupportActionResult> callback) {
        // Only the kind is set on the command; the lease id goes into the path argument, and the
        // reply is unwrapped to its value.
        call((Callable<SupportActionResult>) () -> {
            EmergencyCommand command = new EmergencyCommand();
            command.setKind(kind);
            return quoteApi.handleSupportAction(leaseId, command).getValue();
        }, callback);
    }

    public void findLease(LatLng location, String vehiclePlate, DateTime start, DateTime end,
                          SearchTrigger searchTrigger, Callback<List<QuoteTO>> callback) {
        // location must not be null, because its latitude and longitude are copied into the
        // command.
        call((Callable<List<QuoteTO>>) () -> {
            GetQuoteCommand command = new GetQuoteCommand();
            command.setLatitude(location.latitude);
            command.setLongitude(location.longitude);
            command.setVehiclePlate(vehiclePlate);
            command.setStart(start);
            command.setEnd(end);
            command.setSearchTrigger(searchTrigger);
            // The search source is always ANDROID, whatever the caller passes.
            command.setSource(SearchSource.ANDROID);
            return newLoginApi.newFind(command);
        }, callback);
    }

    /**
     * The whole PrimitiveTO reaches the callback here, while sendFailedScan unwraps its reply.
     */
    public void logBle(BleLogCommand log, Callback<PrimitiveTO<Integer>> callback) {
        call((Callable<PrimitiveTO<Integer>>) () -> quoteApi.logBle(log), callback);
    }

    public void sendFailedScan(Integer leaseId, FailedScanTO scan, Callback<Integer> callback) {
        // The reply is unwrapped, so the callback gets the Integer value.
        call((Callable<Integer>) () -> quoteApi.failedScan(leaseId, scan).getValue(), callback);
    }
}

/*
 * Keeps an in-memory UserData cache, persisted as JSON in Prefs, and routes user-related requests
 * to the server through the inherited call method. A refresh fetches UserData and stores its JSON,
 * then hands it to updateModel. updateModel replaces the cache only when the new value differs,
 * re-checks the selected vehicle plate and can fire UserDataChangedEvent. Profile, invoice and
 * vehicle updates go out as CallBuilder requests and start a refresh when they succeed. initUser,
 * or a completed refresh, must load the cache before getUser or verifySelectedVehicle dereference
 * it.
 */
package com.talviren.client.api.service;

import com.talviren.client.R;
import com.talviren.client.api.BaseServerEndpoint;
import com.talviren.client.api.Callable;
import com.talviren.client.api.CallableV2;
import com.talviren.client.api.Callback;
import com.talviren.client.api.event.UserDataChangedEvent;
import com.talviren.client.http.CallBuilder;
import com.talviren.client.http.TalviRenServerWrapper;
import com.talviren.client.util.LocalDeviceService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.Prefs;
import com.talviren.clients.api.DeviceApi;
import com.talviren.clients.api.PropertiesApi;
import com.talviren.clients.api.UserApi;
import com.talviren.clients.api.command.user.DeviceTO;
import com.talviren.clients.api.command.user.FacebookConnectCommand;
import com.talviren.clients.api.command.user.UpdateUserDetailsCommand;
import com.talviren.clients.api.model.AppPropertiesTO;
import com.talviren.clients.api.model.UserData;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.api.model.user.UserTO;
import com.talviren.common.api.model.user.VehicleTO;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.JsonService;
import com.talviren.common.util.ObjectUtils;
import com.talviren.common.util.StringUtils;
import com.talviren.common.util.event.EventBus;
import com.talviren.common.util.event.Listener;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This is the guardian service that manages the user persistent data on the device
 */
@Singleton
public class UserService extends BaseServerEndpoint {

    @Inject
    UserApi userApi;

    @Inject
    PropertiesApi propertiesApi;

    @Inject
    Prefs prefs;

    @Inject
    RegistrationService registrationService;

    @Inject
    JsonService jsonService;

    @Inject
    TalviRenServerWrapper talviRenServerWrapper;

    @Inject
    TalviRenApplication applicationContext;

    @Inject
    CrashHandlingService crashHandlingService;

    @Inject
    DeviceApi deviceApi;

    @Inject
    LocalDeviceService localDeviceService;

    /**
     * Injected through the constructor rather than as a field because the constructor needs it
     * immediately to register the refresh listener, before field injection runs.
     */
    EventBus eventBus;

    /**
     * The last accepted UserData; it stays null until initUser finds stored JSON or a refresh
     * delivers a non-null result.
     */
    private UserData userData;

    @Inject
    public UserService(EventBus eventBus) {
        this.eventBus = eventBus;
        // Any UserDataRefreshNeededEvent fired on this bus starts a refresh that notifies
        // listeners.
        eventBus.addListener(UserDataRefreshNeededEvent.class, new Listener<UserDataRefreshNeededEvent>() {
            @Override
            public void onEvent(UserDataRefreshNeededEvent event) {
                refreshUserData(true);
            }
        });
    }

    /**
     * Does nothing when no user JSON is stored, which leaves the cache null. Otherwise the stored
     * copy serves reads at once, while the server refresh and the device-data push run afterwards.
     */
    public void initUser() {
        String userAsStr = prefs.getUser();
        if (StringUtils.isNotEmpty(userAsStr)) {
            userData = jsonService.getUser(userAsStr);

            //get the new updated data from the server (if there is any)
            refreshUserData(true);
            // Passing null means both the device-data result and any error are ignored.
            sendFreshDeviceDataToServer(null);
        }
    }

    /**
     * Gets the local DeviceTO, sends it through RegistrationService.updateDeviceData and, on
     * success, gives the callback the DeviceTO's notification token whatever Boolean the server
     * returned. Errors from updateDeviceData reach the callback. Errors from getDeviceData are not
     * forwarded, so in that case the callback gets neither a result nor an error.
     */
    public void sendFreshDeviceDataToServer(final Callback<String> callback) {
        localDeviceService.getDeviceData(new Callback<DeviceTO>() {
            @Override
            public void onResult(final DeviceTO deviceTO) {
                registrationService.updateDeviceData(deviceTO, new Callback<Boolean>() {

                    @Override
                    public void onResult(Boolean isSuccess) {
                        if (callback != null) {
                            callback.onResult(deviceTO.getNotificationToken());
                        }
                    }

                    @Override
                    public void onError(ErrorTO errorTO) {
                        if (callback != null) {
                            callback.onError(errorTO);
                        }
                    }
                });
            }

            @Override
            public void onError(ErrorTO errorTO) {

            }
        });
    }

    /**
     * Fetches on the caller's thread. Unlike updateModel, it replaces the cache even when nothing
     * changed and fires no event. A null response leaves the stored JSON and the cache untouched.
     */
    @Deprecated
    public void refreshUserBlocking() {

        UserData newUserData = userApi.getUserData();
        if (newUserData != null) {
            String userAsStr = jsonService.getJsonString(newUserData);
            prefs.saveUser(userAsStr);

            this.userData = newUserData;

            verifySelectedVehicle();
        }
    }

    /**
     * Requires a loaded cache. An empty selection, or one no longer among the user's vehicles, is
     * replaced by the first plate the vehicle set's iterator yields, so which plate wins depends
     * on the set's ordering. Users without vehicles keep whatever plate is stored.
     */
    public void verifySelectedVehicle() {
        if (userData.hasVehicle()) {
            if (StringUtils.isEmpty(prefs.getSelectedVehiclePlate())) {
                prefs.setSelectedVehiclePlate(userData.getUser().getVehicles().iterator().next().getPlate());
            } else {

                //verify that the user still owns the selected car
                String selectedPlate = prefs.getSelectedVehiclePlate();
                if (!isVehicleInList(selectedPlate, userData.getUser().getVehicles())) {
                    prefs.setSelectedVehiclePlate(userData.getUser().getVehicles().iterator().next().getPlate());
                }
            }
        }
    }

    /**
     * Matching ignores case, so a stored "ab12cd" counts as owning a vehicle whose plate is
     * "AB12CD".
     */
    private boolean isVehicleInList(String selectedPlate, Set<VehicleTO> vehicles) {
        for (VehicleTO vehicle : vehicles) {
            if (vehicle.getPlate().equalsIgnoreCase(selectedPlate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the user from the server rather than from the cache, so the other fields sent back
     * with update carry the server's current values. The cache itself is not changed here.
     */
    public void updateUserEmail(final String invoiceEmail, Callback<UserTO> callback) {
        Callable<UserTO> callable = new Callable<UserTO>() {
            @Override
            public UserTO call() {

                UserData userData = userApi.getUserData();
                UserTO user = userData.getUser();

                user.setInvoiceEmail(invoiceEmail);

                return userApi.update(user);
            }
        };

        call(callable, callback);
    }

    public UserData getUserData() {
        return userData;
    }

    public void refreshUserData(boolean isNotifyListeners) {
        refreshUserData(isNotifyListeners, null);
    }

    /**
     * The callable saves the fetched JSON even when it equals the cache; updateModel then decides
     * whether the in-memory copy changes and whether listeners hear about it. If a callback is
     * given, it gets the raw result, which may be null.
     */
    public void refreshUserData(final boolean isNotifyListeners, final Callback<UserData> callback) {
        Callable<UserData> callable = new Callable<UserData>() {
            @Override
            public UserData call() {
                UserData userData = userApi.getUserData();

                //while we're here, check whether the app has updates out there
                if (userData != null) {
                    // Compares against the cache before updateModel replaces it. Example: a cached
                    // latest version of 40 and a fetched one of 41 give true, which clears the
                    // stored choice to update later.
                    if (newVersionIsOut(userData)) {
                        prefs.setUserChoseToUpdateLater(false);
                    }

                    String json = jsonService.getJsonString(userData);
                    prefs.saveUser(json);
                }
                return userData;
            }
        };

        call(callable, new Callback<UserData>() {
            @Override
            public void onResult(UserData result) {

                updateModel(result, isNotifyListeners);

                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onError(ErrorTO errorTO) {
                if (callback != null) {
                    callback.onError(errorTO);
                }
            }
        });


    }

    /**
     * Returns true when either the latest or the minimum Android version differs from the cached
     * properties, whether up or down; two equal pairs give false. It reads the cache, so it needs
     * a non-null userData field.
     */
    private boolean newVersionIsOut(UserData userData) {
        AppPropertiesTO newProps = userData.getProperties();
        AppPropertiesTO curProps = this.userData.getProperties();

        boolean isOut = false;
        if (newProps.getLatestAndroidVersion() != curProps.getLatestAndroidVersion()) {
            isOut = true;
        }

        if (newProps.getMinAndroidVersion() != curProps.getMinAndroidVersion()) {
            isOut = true;
        }

        return isOut;
    }

    private void updateModel(UserData userData, final boolean isNotifyListeners) {
        // Listeners are told only when the data differs from the cache; a null result leaves the
        // cache as it was.
        if (userData != null && !ObjectUtils.equals(userData, this.userData)) {
            this.userData = userData;
            // Runs before the event fires so that listeners reading the selected plate see one
            // that is valid.
            verifySelectedVehicle();

            if (isNotifyListeners) {
                //notify all interested parties that there is new data about the user
                eventBus.fire(new UserDataChangedEvent());
            }
        }
    }

    /**
     * Dereferences the cache directly, so initUser or a refresh must have loaded data first.
     */
    public UserTO getUser() {
        return userData.getUser();
    }

    /**
     * Passes a null callback to call and reports through the given callback from inside the
     * callable instead. On success, a non-notifying refresh supplies the updated UserData; on
     * failure, a localized error is posted to the main thread. The callback is therefore required.
     */
    public void addVehicle(final VehicleTO vehicle, final Callback<UserData> callback) {
        CallableV2<String> callable = new CallableV2<String>() {
            @Override
            public CallBuilder.CallResult<String> call() {
                // The vehicle size is sent as its enum constant name in the vehicle-type
                // parameter.
                CallBuilder.CallResult<String> callResult = new CallBuilder("update-user")
                        .param("vehicle-plate", vehicle.getPlate())
                        .param("vehicle-name", vehicle.getName())
                        .param("vehicle-type", vehicle.getSize().name())
                        .param("vehicle-action", "add")
                        .get();

                if (callResult.isSuccessful()) {
                    // Passing false stops UserDataChangedEvent from firing; the caller learns of
                    // the change through its callback instead.
                    refreshUserData(false, new Callback<UserData>() {
                        @Override
                        public void onResult(final UserData result) {
                            callback.onResult(result);
                        }

                        @Override
                        public void onError(ErrorTO errorTO) {
                            callback.onError(errorTO);
                        }
                    });
                } else {
                    final ErrorTO errorTO = new ErrorTO();
                    errorTO.setMessage(applicationContext.getString(R.string.error_when_adding_vehicle));
                    applicationContext.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(errorTO);
                        }
                    });
                }

                // The CallResult goes only to call, and since call was given no callback, nothing
                // outside sees it.
                return callResult;
            }
        };

        call(callable, null);
    }

    /**
     * Failures are ignored. On success, a refresh runs that fires UserDataChangedEvent if the data
     * changed.
     */
    public void markNotificationAsRead(final Integer notificationId) {
        CallableV2<String> callable = new CallableV2<String>() {
            @Override
            public CallBuilder.CallResult<String> call() {
                return new CallBuilder("read-note")
                        .param("note-id", notificationId)
                        .get();
            }
        };

        call(callable, new Callback<String>() {
            @Override
            public void onResult(String s) {
                refreshUserData(true);
            }

            @Override
            public void onError(ErrorTO errorTO) {

            }
        });
    }

    /**
     * The callback gets the CallResult through call. On success, the refresh is only started from
     * inside the callable and is not awaited before the callable returns.
     */
    public void updateInvoiceDetails(final String name, final String address, final String city, final String zip, final String number, final String email, Callback<String> callback) {
        CallableV2<String> callable = new CallableV2<String>() {
            @Override
            public CallBuilder.CallResult<String> call() {


                CallBuilder.CallResult<String> callResult = new CallBuilder("update-user")
                        .param("invoice-name", name)
                        .param("invoice-address1", address)
                        .param("invoice-city", city)
                        .param("invoice-zip", zip)
                        .param("invoice-email", email)
                        .param("invoice-number", number)
                        .get();

                if (callResult.isSuccessful()) {
                    refreshUserData(true);
                }
                return callResult;
            }
        };

        call(callable, callback);
    }

    /**
     * Same flow as updateInvoiceDetails: the callback gets the CallResult, and a successful
     * request starts a notifying refresh without waiting for it.
     */
    public void updatePersonalDetails(final String name, final String username, Callback<String> callback) {
        CallableV2<String> callable = new CallableV2<String>() {
            @Override
            public CallBuilder.CallResult<String> call() {


                CallBuilder.CallResult<String> callResult = new CallBuilder("update-user")
                        .param("name", name)
                        .param("username", username)
                        .get();

                if (callResult.isSuccessful()) {
                    refreshUserData(true);
                }
                return callResult;
            }
        };

        call(callable, callback);
    }

    /**
     * The callback is required. Like addVehicle, the error here is delivered on the main thread.
     */
    public void removeVehicle(final VehicleTO vehicle, final Callback<UserData> callback) {
        CallableV2<String> callable = new CallableV2<String>() {
            @Override
            public CallBuilder.CallResult<String> call() {


                // Unlike addVehicle, no vehicle-type is sent; the plate and name with the action
                // "delete" identify the vehicle.
                CallBuilder.CallResult<String> callResult = new CallBuilder("update-user")
                        .param("vehicle-plate", vehicle.getPlate())
                        .param("vehicle-name", vehicle.getName())
                        .param("vehicle-action", "delete")
                        .get();

                if (callResult.isSuccessful()) {
                    refreshUserData(false, new Callback<UserData>() {
                        @Override
                        public void onResult(UserData result) {
                            callback.onResult(result);
                        }

                        @Override
                        public void onError(ErrorTO errorTO) {
                            callback.onError(errorTO);
                        }
                    });
                } else {
                    ErrorTO errorTO = new ErrorTO();
                    errorTO.setMessage(applicationContext.getString(R.string.error_when_deleting_vehicle));
                    applicationContext.runOnMainThread(() -> callback.onError(errorTO));
                }

                return callResult;
            }
        };

        call(callable, null);
    }

    /**
     * No callback is given, so the Boolean result and any error are dropped, and the cache is not
     * refreshed.
     */
    public void facebookConnect(final String accessToken, final String email, final String fbId) {
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                FacebookConnectCommand facebookConnectCommand = new FacebookConnectCommand();
                facebookConnectCommand.setAccessToken(accessToken);
                facebookConnectCommand.setEmail(email);
                facebookConnectCommand.setFacebookId(fbId);
                return userApi.facebookConnect(facebookConnectCommand).getValue();
            }
        };

        call(callable, null);
    }

    /**
     * Reads Prefs and falls back to the first vehicle the set's iterator yields, without saving
     * that plate. The fallback needs a loaded cache. With no stored plate and no vehicles, it logs
     * the phone number to the crash service and returns null, so callers must handle null.
     */
    public String getSelectedVehiclePlate() {
        String selectedVehiclePlate = prefs.getSelectedVehiclePlate();
        if (StringUtils.isEmpty(selectedVehiclePlate)) {
            //the user hasn't selected a car - take the first one
            Set<VehicleTO> vehicles = getUser().getVehicles();
            if (vehicles != null && !vehicles.isEmpty()) {
                selectedVehiclePlate = vehicles.iterator().next().getPlate();
            } else {
                crashHandlingService.reportLog("User should have a vehicle but doesn't: " + prefs.getPhone());
                selectedVehiclePlate = null;
            }
        }
        return selectedVehiclePlate;
    }

    /**
     * Marker event with no data; firing it triggers the listener registered in the constructor.
     */
    public static final class UserDataRefreshNeededEvent {

    }

    public void updateUserDetails(final UpdateUserDetailsCommand updateUserDetailsCommand, Callback<Boolean> callback){
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The callback receives the server's unwrapped Boolean; the cache is left as it
                // was.
                return userApi.updateDetails(updateUserDetailsCommand).getValue();
            }
        };
        call(callable, callback);
    }

    /**
     * Returns the server's VehicleTO to the callback but neither refreshes nor touches the cache.
     */
    public void updateUserVehicle(final VehicleTO vehicle, Callback<VehicleTO> callback){
        Callable<VehicleTO> callable = new Callable<VehicleTO>() {
            @Override
            public VehicleTO call() {
                return userApi.updateVehicle(vehicle);
            }
        };
        call(callable, callback);
    }

    /**
     * Leaves the cache and the stored user JSON untouched; the callback receives the server's
     * unwrapped String value.
     */
    public void deleteUser(String reason, String details, Callback deleteCallback){
        Callable<String> callable = () -> userApi.delete(reason, details).getValue();
        call(callable, deleteCallback);
    }

}

/*
 * Converts users, coupons, leases, BLE log commands and failed scans between JSON text and objects
 * using one Gson instance built in the constructor. That instance formats java.util.Date fields
 * with a fixed pattern and hands Joda DateTime to DateTimeSerializer. Only getUser catches parse
 * errors, logging them and returning null; every other method lets Gson's exceptions propagate.
 */
package com.talviren.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.talviren.clients.api.command.lease.BleLogCommand;
import com.talviren.clients.api.model.UserData;
import com.talviren.common.api.model.lease.CouponTO;
import com.talviren.common.api.model.lease.FailedScanTO;
import com.talviren.common.api.model.lease.LeaseTO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;

@Singleton
public class JsonService {

    /**
     * Gson is thread-safe, so this single instance serves every call.
     */
    private final Gson gson;

    @Inject
    CrashHandlingService crashHandlingService;

    @Inject
    public JsonService() {
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .registerTypeAdapter(DateTime.class, new DateTimeSerializer())
                .create();
    }

    public UserData getUser(String userjson) {
        try {
            return gson.fromJson(userjson, UserData.class);
        } catch (RuntimeException e) {
            crashHandlingService.reportLog(e);
        }

        return null;
    }

    public  List<CouponTO> getCoupons(String strCoupons) {
        // The anonymous TypeToken subclass keeps the generic type, so elements become CouponTO
        // rather than generic maps.
        Type couponsType = new TypeToken<ArrayList<CouponTO>>(){}.getType();

        // Null or empty input returns null instead of an empty list.
        return gson.fromJson(strCoupons, couponsType);
    }

    public String getJsonString(UserData user) {
        return gson.toJson(user);
    }

    public <T> String getJsonString(ArrayList<T> objects) {
        Type type = new TypeToken<ArrayList<T>>(){}.getType();

        return gson.toJson(objects, type);
    }

    public List<LeaseTO> getLeases(String strLeases) {
        Type leasesType = new TypeToken<ArrayList<LeaseTO>>(){}.getType();

        return gson.fromJson(strLeases, leasesType);
    }

    public BleLogCommand getBleCommand(String json) {
        return gson.fromJson(json, BleLogCommand.class);
    }

    public String getJsonString(BleLogCommand bleCommand) {
        return gson.toJson(bleCommand);
    }

    public String getJsonString(FailedScanTO failedScanTO) {
        return gson.toJson(failedScanTO);
    }

    public FailedScanTO getFailedScan(String json) {
        return gson.fromJson(json, FailedScanTO.class);
    }
}

/*
 * Holds one rate entry read from JSON by Gson: the days it applies to, start and end times kept as
 * raw strings, and a price per hour. The hyphenated JSON keys map to the underscore fields through
 * SerializedName, and Expose marks each field for Gson setups that include only annotated fields.
 */
package com.talviren.client.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RateTable implements Serializable {
    /**
     * Fixed so stored serialized instances stay readable while the fields remain compatible.
     */
    private static final long serialVersionUID = -1975192617237648426L;


    @SerializedName("rate-days")
    @Expose
    private List<Integer> rate_days = new ArrayList<Integer>();;
    @SerializedName("rate-start-time")
    @Expose
    private String rate_start_time;
    @SerializedName("rate-end-time")
    @Expose
    private String rate_end_time;
    /**
     * Boxed Double, so it stays null when no price was set.
     */
    @SerializedName("rate-hour-price")
    @Expose
    private Double rate_hour_price;

    /**
     * 
     * @return
     *     The rate_days
     */
    public List<Integer> getRate_days() {
        // Returns the stored list itself, so changes made by the caller alter this object.
        return rate_days;
    }

    /**
     * 
     * @param rate_days
     *     The rate-days
     */
    public void setRate_days(List<Integer> rate_days) {
        this.rate_days = rate_days;
    }

    /**
     * 
     * @return
     *     The rate_start_time
     */
    public String getRate_start_time() {
        return rate_start_time;
    }

    /**
     * 
     * @param rate_start_time
     *     The rate-start-time
     */
    public void setRate_start_time(String rate_start_time) {
        this.rate_start_time = rate_start_time;
    }

    /**
     * 
     * @return
     *     The rate_end_time
     */
    public String getRate_end_time() {
        return rate_end_time;
    }

    /**
     * 
     * @param rate_end_time
     *     The rate-end-time
     */
    public void setRate_end_time(String rate_end_time) {
        this.rate_end_time = rate_end_time;
    }

    /**
     * 
     * @return
     *     The rate_hour_price
     */
    public Double getRate_hour_price() {
        return rate_hour_price;
    }

    /**
     * 
     * @param rate_hour_price
     *     The rate-hour-price
     */
    public void setRate_hour_price(Double rate_hour_price) {
        this.rate_hour_price = rate_hour_price;
    }

}

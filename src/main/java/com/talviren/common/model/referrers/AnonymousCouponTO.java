/*
 * Mutable transfer object extending EntityTO that holds coupon data: three boolean flags, code,
 * description and tou strings, two collections of integers, two double parameters, a CouponType
 * kind and an int validitySpan. Each field has a plain getter and setter. No method validates or
 * derives anything, and every setter stores its argument as given.
 */
package com.talviren.common.model.referrers;

import com.talviren.common.api.model.EntityTO;
import com.talviren.old.model.CouponType;

import java.util.Collection;

public class AnonymousCouponTO extends EntityTO {

	/**
	 * Flag defining if this kind of coupon is usable in all spots.
	 */
	private boolean isGlobal;
	
	/**
	 * Indicating if the coupon is used to reduce the reservation fee.
	 */
	private boolean isReducingResFee;
	
	private boolean isRecurring;
	
	private String code;
	private String description;
	private String tou;
	
	private Collection<Integer> spots;
	/**
	 * xParameter and yParameter default to 0 and are stored and returned without any range check.
	 */
	private double xParameter;
	private double yParameter;
	private CouponType kind;
	private int validitySpan;
	
	private Collection<Integer> lots;
	
	/**
	 * Leaves the booleans false, the numbers zero and every object field null until a setter runs.
	 */
	public AnonymousCouponTO() {

	}

	public boolean isGlobal() {
		return isGlobal;
	}

	public void setIsGlobal(boolean global) {
		this.isGlobal = global;
	}

	public boolean isReducingResFee() {
		return isReducingResFee;
	}

	public void setIsReducingResFee(boolean isReducingResFee) {
		this.isReducingResFee = isReducingResFee;
	}

	public boolean isRecurring() {
		return isRecurring;
	}

	public void setIsRecurring(boolean isRecurring) {
		this.isRecurring = isRecurring;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTou() {
		return tou;
	}

	public void setTou(String tou) {
		this.tou = tou;
	}

	public Collection<Integer> getSpots() {
		return spots;
	}

	/**
	 * Stores the caller's collection itself, so later changes to it show through getSpots; setLots
	 * behaves the same way.
	 */
	public void setSpots(Collection<Integer> spots) {
		this.spots = spots;
	}

	public double getxParameter() {
		return xParameter;
	}

	public void setxParameter(double xParameter) {
		this.xParameter = xParameter;
	}

	public double getyParameter() {
		return yParameter;
	}

	public void setyParameter(double yParameter) {
		this.yParameter = yParameter;
	}

	public CouponType getKind() {
		return kind;
	}

	public void setKind(CouponType kind) {
		this.kind = kind;
	}

	public int getValiditySpan() {
		return validitySpan;
	}

	public void setValiditySpan(int validitySpan) {
		this.validitySpan = validitySpan;
	}

	public Collection<Integer> getLots() {
		return lots;
	}

	public void setLots(Collection<Integer> lots) {
		this.lots = lots;
	}

}

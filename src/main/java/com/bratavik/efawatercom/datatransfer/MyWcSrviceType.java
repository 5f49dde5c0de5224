/*
 * Service type with its code, description, two flags and its denominations. It also inherits
 * errorCode and errorMessage from ResponseCommonDT.
 */
package com.bratavik.efawatercom.datatransfer;

import java.util.List;

public class MyWcSrviceType extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	/**
	 * Boolean flags default to false when never filled.
	 */
	private boolean billingNoFlag;
	private String code;
	private boolean denoFlag;
	private List<MyWcDeno> denominationList;
	private String desc;

	public boolean isBillingNoFlag() {
		return billingNoFlag;
	}

	public String getCode() {
		return code;
	}

	public boolean isDenoFlag() {
		return denoFlag;
	}

	/**
	 * Returns the stored list itself, which may be null. A caller that changes the list changes
	 * this object's list too.
	 */
	public List<MyWcDeno> getDenominationList() {
		return denominationList;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}

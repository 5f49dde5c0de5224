/*
 * Serializable read-only description of one service: its code and description, its payment mode
 * and type, and two flags, hasDenomination and hasInptConfg, which are kept as Strings rather than
 * booleans.
 */
package com.change.it.bean.bean.request.dt;

import java.io.Serializable;

public class ServiceDT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String hasDenomination;
	private String hasInptConfg;
	private String paymentMode;
	private String paymentType;
	private String serviceCode;
	private String serviceDesc;

	public String getHasDenomination() {
		return hasDenomination;
	}

	public String getHasInptConfg() {
		return hasInptConfg;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public String getServiceDesc() {
		return serviceDesc;
	}
}

/*
 * Serializable summary of a saved bill: biller code and description, billing number, nickname and
 * service type. All are read-only text here.
 */
package com.bratavik.efawatercom.datatransfer;

import java.io.Serializable;

public class MyWcBills implements Serializable {
	private static final long serialVersionUID = 1L;
	private String billerCode;
	private String billerDesc;
	private String billingNo;
	private String nickname;
	private String serviceType;

	public String getBillerCode() {
		return billerCode;
	}

	public String getBillerDesc() {
		return billerDesc;
	}

	public String getBillingNo() {
		return billingNo;
	}

	public String getNickname() {
		return nickname;
	}

	public String getServiceType() {
		return serviceType;
	}
}

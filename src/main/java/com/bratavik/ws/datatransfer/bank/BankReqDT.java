/*
 * Request bean that adds four text filter values to the shared fields of RequestCommonDT; each is
 * null until its setter runs.
 */
package com.bratavik.ws.datatransfer.bank;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class BankReqDT extends RequestCommonDT {
	/**
	 * Takes effect only if RequestCommonDT makes this class serializable; it then pins the version
	 * instead of one computed from the class's shape.
	 */
	private static final long serialVersionUID = 1L;
	private String bankCode;
	private String benfType;
	private String braCode;
	private String countryCode;

	public String getBankCode() {
		return bankCode;
	}

	public String getBenfType() {
		return benfType;
	}

	public String getBraCode() {
		return braCode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBenfType(String benfType) {
		this.benfType = benfType;
	}

	public void setBraCode(String braCode) {
		this.braCode = braCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
}

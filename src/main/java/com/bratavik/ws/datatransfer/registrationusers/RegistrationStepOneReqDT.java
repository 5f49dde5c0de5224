/*
 * First-step registration request holding identity and client details such as birth date, national
 * number, IP address and branch code, all as strings. Every field has a setter, but only
 * branchCode and onlRegForgPassFlag can be read back through getters.
 */
package com.bratavik.ws.datatransfer.registrationusers;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class RegistrationStepOneReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String birthDate;
	private String branchCode;
	private String corpRetailFlag;
	/**
	 * currentTime is a string in whatever format the caller supplies; nothing here checks or
	 * parses it.
	 */
	private String currentTime;
	private String ipAddress;
	private String nationalNumber;
	private String onlRegForgPassFlag;

	public String getBranchCode() {
		return branchCode;
	}

	public String getOnlRegForgPassFlag() {
		return onlRegForgPassFlag;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setCorpRetailFlag(String corpRetailFlag) {
		this.corpRetailFlag = corpRetailFlag;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setNationalNumber(String nationalNumber) {
		this.nationalNumber = nationalNumber;
	}

	public void setOnlRegForgPassFlag(String onlRegForgPassFlag) {
		this.onlRegForgPassFlag = onlRegForgPassFlag;
	}
}

/*
 * Request that adds an account number, an otpType and traPassword to RequestCommonDT. The three
 * Strings are stored exactly as given, with no trimming, masking or validation here, and any unset
 * field stays null.
 */
package com.bratavik.ws.datatransfer.chequebook;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class ChequeBookReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String accountNumber;
	private String otpType;
	private String traPassword;

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getOtpType() {
		return otpType;
	}

	public String getTraPassword() {
		return traPassword;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setOtpType(String otpType) {
		this.otpType = otpType;
	}

	public void setTraPassword(String traPassword) {
		this.traPassword = traPassword;
	}
}

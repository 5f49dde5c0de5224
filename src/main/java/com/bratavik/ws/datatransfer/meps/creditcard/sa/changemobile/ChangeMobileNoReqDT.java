/*
 * Request for a mobile number change with an OTP value, OTP type and token; of the four, only
 * otpType has a getter.
 */
package com.bratavik.ws.datatransfer.meps.creditcard.sa.changemobile;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class ChangeMobileNoReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String mobileNo;
	/**
	 * otpPass is stored as given, with no check for null or empty text.
	 */
	private String otpPass;
	private String otpType;
	private String token;

	public String getOtpType() {
		return otpType;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setOtpPass(String otpPass) {
		this.otpPass = otpPass;
	}

	public void setOtpType(String otpType) {
		this.otpType = otpType;
	}

	public void setToken(String token) {
		this.token = token;
	}
}

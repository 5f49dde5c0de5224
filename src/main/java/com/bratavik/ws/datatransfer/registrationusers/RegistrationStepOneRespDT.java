/*
 * Reply to the first registration step, giving a masked mobile number, otpTimeout and
 * secCodeForTraPass through getters.
 */
package com.bratavik.ws.datatransfer.registrationusers;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class RegistrationStepOneRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String mobileNumberMasked;
	/**
	 * otpTimeout is text, so a caller has to parse it before using it as a number.
	 */
	private String otpTimeout;
	private String secCodeForTraPass;

	public String getMobileNumberMasked() {
		return mobileNumberMasked;
	}

	public String getOtpTimeout() {
		return otpTimeout;
	}

	public String getSecCodeForTraPass() {
		return secCodeForTraPass;
	}
}

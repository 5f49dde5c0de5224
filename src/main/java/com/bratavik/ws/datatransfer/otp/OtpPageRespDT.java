/*
 * Returns OTP page data: a masked mail address, a masked mobile number and three boolean flags,
 * all through getters.
 */
package com.bratavik.ws.datatransfer.otp;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class OtpPageRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String mailAddressMask;
	/**
	 * The boolean flags read false when never assigned, while the string fields read null.
	 */
	private boolean mailFlag;
	private boolean mobileFlag;
	private String mobileNumberMask;
	private boolean otpPageFlag;

	public String getMailAddressMask() {
		return mailAddressMask;
	}

	public boolean isMailFlag() {
		return mailFlag;
	}

	public boolean isMobileFlag() {
		return mobileFlag;
	}

	public String getMobileNumberMask() {
		return mobileNumberMask;
	}

	public boolean isOtpPageFlag() {
		return otpPageFlag;
	}
}

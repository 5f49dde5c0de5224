/*
 * Response giving a commission as text together with an otpFlag.
 */
package com.bratavik.ws.datatransfer.chequebook;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class ChequeBookFeesRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String commission;
	/**
	 * This is a primitive boolean, so a flag that was never set reads as false rather than null.
	 */
	private boolean otpFlag;

	public String getCommission() {
		return commission;
	}

	public boolean getOtpFlag() {
		return otpFlag;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public void setOtpFlag(boolean otpFlag) {
		this.otpFlag = otpFlag;
	}
}

/*
 * Adds one braCode string, assigned through setBraCode, to the fields inherited from
 * RequestCommonDT.
 */
package com.bratavik.ws.datatransfer.kyc;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class KycCommReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String braCode;

	public void setBraCode(String braCode) {
		this.braCode = braCode;
	}
}

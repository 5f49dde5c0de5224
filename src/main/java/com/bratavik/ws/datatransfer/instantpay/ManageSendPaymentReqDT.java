/*
 * Request that adds a single branchCode string to what RequestCommonDT carries; the value is
 * stored exactly as given.
 */
package com.bratavik.ws.datatransfer.instantpay;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class ManageSendPaymentReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String branchCode;

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
}

/*
 * Setter-only request for merchant transactions between fromDate and toDate with a token; dates
 * are plain Strings, so no format or order check happens.
 */
package com.bratavik.ws.datatransfer.meps.creditcard.sa.translistmerch;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class TransactionMerReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String fromDate;
	private String toDate;
	private String token;

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public void setToken(String token) {
		this.token = token;
	}
}

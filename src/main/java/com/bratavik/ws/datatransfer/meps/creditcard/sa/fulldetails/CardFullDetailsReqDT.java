/*
 * Setter-only request carrying a branch code and a token; neither value is checked or readable
 * through this class.
 */
package com.bratavik.ws.datatransfer.meps.creditcard.sa.fulldetails;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class CardFullDetailsReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String branchCode;
	private String token;

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setToken(String token) {
		this.token = token;
	}
}

/*
 * Request that adds one branchCode string to RequestCommonDT; it stays null until set.
 */
package com.bratavik.ws.datatransfer.branch;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class BranchReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String branchCode;

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
}

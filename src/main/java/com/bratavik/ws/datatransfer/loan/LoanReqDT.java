/*
 * Setter-only request holding branch code, customer number and reference key; no value can be read
 * back through this class, and none is checked.
 */
package com.bratavik.ws.datatransfer.loan;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class LoanReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String branchCode;
	private String custNo;
	private String refKey;

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}

	public void setRefKey(String refKey) {
		this.refKey = refKey;
	}
}

/*
 * Request carrying an account number and a branch code for the SSC call, both set through setters
 * and not read back here.
 */
package com.bratavik.ws.datatransfer.ssc;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class SSCReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String accountNo;
	private String branchCode;

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
}

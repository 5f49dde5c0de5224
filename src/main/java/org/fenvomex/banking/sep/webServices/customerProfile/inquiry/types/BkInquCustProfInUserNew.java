/*
 * Write-only request that adds just a branch code to RequestCommonDT, set through its one setter.
 */
package org.fenvomex.banking.sep.webServices.customerProfile.inquiry.types;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class BkInquCustProfInUserNew extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String branchCode;

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
}

/*
 * Write-only request adding a branch code and a token key to RequestCommonDT, the same pair that
 * BkSoCreaCustIdenInUserNew carries.
 */
package org.fenvomex.banking.sep.webServices.customerProfile.create.types;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class BkCreaCustProfInUserNew extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String branchCode;
	private String tokenKey;

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}
}

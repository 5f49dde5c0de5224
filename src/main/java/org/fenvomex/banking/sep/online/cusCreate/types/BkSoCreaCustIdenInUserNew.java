/*
 * Write-only request adding a branch code and a token key to RequestCommonDT;
 * BkCreaCustProfInUserNew carries the same two fields.
 */
package org.fenvomex.banking.sep.online.cusCreate.types;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class BkSoCreaCustIdenInUserNew extends RequestCommonDT {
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

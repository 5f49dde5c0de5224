/*
 * Plain bean that adds a branch code and a token key to RequestCommonDT's common request data. It
 * carries no XML mapping annotations.
 */
package org.fenvomex.banking.sep.online.cusInquiry.types;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class BkSoInquCustIdenInUserNew extends RequestCommonDT{
	private static final long serialVersionUID = 1L;
	private String	branchCode;
	private String	tokenKey;
	
	public String getBranchCode() {
		return branchCode;
	}
	public String getTokenKey() {
		return tokenKey;
	}
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}
	@Override
	public String toString() {
		// Prints tokenKey as it is, then appends the superclass string.
		return "BkSoInquCustIdenInUserNew [branchCode=" + branchCode + ", tokenKey=" + tokenKey + ", toString()="
				+ super.toString() + "]";
	}
	
	
	
}

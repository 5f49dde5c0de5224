/*
 * Request adding biller code, billing number, branch code, service type, signature and token key
 * to RequestCommonDT. Every value has a setter, but only the billing number can be read back from
 * this class.
 */
package org.fenvomex.banking.sep.webServices.customerProfile.add.types;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class BkAddCustProfInUserNew extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String billerCode;
	private String billingNo;
	private String branchCode;
	private String serviceType;
	private String signature;
	private String tokenKey;

	/**
	 * The one getter here; a caller that needs any of the other five values after building the
	 * request must keep it itself.
	 */
	public String getBillingNo() {
		return billingNo;
	}

	public void setBillerCode(String billerCode) {
		this.billerCode = billerCode;
	}

	public void setBillingNo(String billingNo) {
		this.billingNo = billingNo;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}
}

/*
 * Write-only request adding biller code, billing number, service type and token key to
 * RequestCommonDT; unlike BkAddCustProfInUserNew it has no branch code or signature and no getter,
 * so none of the four values can be read back through this class.
 */
package org.fenvomex.banking.sep.webServices.customerProfile.remove.types;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class BkRemoCustProfInUserNew extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String billerCode;
	private String billingNo;
	private String serviceType;
	private String tokenKey;

	public void setBillerCode(String billerCode) {
		this.billerCode = billerCode;
	}

	public void setBillingNo(String billingNo) {
		this.billingNo = billingNo;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}
}

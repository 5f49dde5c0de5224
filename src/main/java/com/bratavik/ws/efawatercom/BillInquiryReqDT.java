/*
 * Collects biller code, billing number, branch code, connModel and serviceType as Strings through
 * setters, with no getters. Like BillHistReqDT it extends the efawatercom RequestCommonDT, not the
 * ws.datatransfer one.
 */
package com.bratavik.ws.efawatercom;

import com.bratavik.efawatercom.datatransfer.RequestCommonDT;

public class BillInquiryReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String billerCode;
	private String billingNo;
	private String branchCode;
	private String connModel;
	private String serviceType;

	public void setBillerCode(String billerCode) {
		this.billerCode = billerCode;
	}

	public void setBillingNo(String billingNo) {
		this.billingNo = billingNo;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setConnModel(String connModel) {
		this.connModel = connModel;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
}

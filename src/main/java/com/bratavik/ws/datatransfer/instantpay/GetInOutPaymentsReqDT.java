/*
 * Request holder that adds four string filters (branchCode, inOutFlag, inquiryFlag, relRef) to
 * whatever RequestCommonDT carries, each stored and returned exactly as given.
 */
package com.bratavik.ws.datatransfer.instantpay;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class GetInOutPaymentsReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String branchCode;
	/**
	 * Kept as a String, so nothing here checks which flag values are accepted; null, empty and any
	 * other text are all stored.
	 */
	private String inOutFlag;
	private String inquiryFlag;
	private String relRef;

	public String getBranchCode() {
		return branchCode;
	}

	public String getInOutFlag() {
		return inOutFlag;
	}

	public String getInquiryFlag() {
		return inquiryFlag;
	}

	public String getRelRef() {
		return relRef;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setInOutFlag(String inOutFlag) {
		this.inOutFlag = inOutFlag;
	}

	public void setInquiryFlag(String inquiryFlag) {
		this.inquiryFlag = inquiryFlag;
	}

	public void setRelRef(String relRef) {
		this.relRef = relRef;
	}
}

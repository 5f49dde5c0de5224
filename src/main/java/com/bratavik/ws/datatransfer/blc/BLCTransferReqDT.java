/*
 * Request adding three text fields (beneficiaryCountry, branchCode, subsidiary) to
 * RequestCommonDT; all three reuse names from BLCTransferConfReqDT, and each stays null until set.
 */
package com.bratavik.ws.datatransfer.blc;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class BLCTransferReqDT extends RequestCommonDT {
	/**
	 * Gives a stable serialization version if the superclass makes this class serializable.
	 */
	private static final long serialVersionUID = 1L;
	private String beneficiaryCountry;
	private String branchCode;
	private String subsidiary;

	public String getBeneficiaryCountry() {
		return beneficiaryCountry;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public String getSubsidiary() {
		return subsidiary;
	}

	public void setBeneficiaryCountry(String beneficiaryCountry) {
		this.beneficiaryCountry = beneficiaryCountry;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setSubsidiary(String subsidiary) {
		this.subsidiary = subsidiary;
	}
}

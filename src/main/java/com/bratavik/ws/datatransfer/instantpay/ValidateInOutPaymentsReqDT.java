/*
 * Request carrying five String inputs (branchCode, instructionId, otpType, returnMotivesTabEnt and
 * returnPayAmt) added to RequestCommonDT, with plain accessors and no checks.
 */
package com.bratavik.ws.datatransfer.instantpay;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class ValidateInOutPaymentsReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String branchCode;
	private String instructionId;
	private String otpType;
	/**
	 * returnMotivesTabEnt is a single String, not a list, so it holds one value and several
	 * entries would have to share it.
	 */
	private String returnMotivesTabEnt;
	/**
	 * ValidateInOutPaymentsRespDT has a separate returnPayAmtFormatted field, and nothing here
	 * formats this value.
	 */
	private String returnPayAmt;

	public String getBranchCode() {
		return branchCode;
	}

	public String getInstructionId() {
		return instructionId;
	}

	public String getOtpType() {
		return otpType;
	}

	public String getReturnMotivesTabEnt() {
		return returnMotivesTabEnt;
	}

	public String getReturnPayAmt() {
		return returnPayAmt;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setInstructionId(String instructionId) {
		this.instructionId = instructionId;
	}

	public void setOtpType(String otpType) {
		this.otpType = otpType;
	}

	public void setReturnMotivesTabEnt(String returnMotivesTabEnt) {
		this.returnMotivesTabEnt = returnMotivesTabEnt;
	}

	public void setReturnPayAmt(String returnPayAmt) {
		this.returnPayAmt = returnPayAmt;
	}
}

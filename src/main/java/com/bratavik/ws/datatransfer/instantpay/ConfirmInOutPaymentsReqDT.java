/*
 * Request that adds nine Strings to RequestCommonDT: branchCode, custId, instructionId, msgId,
 * otpPass, a return code pair, returnPayAmt and rtnJopaccPayCat. Every accessor stores or returns
 * its field unchanged, so here no field is required, checked or derived from another.
 */
package com.bratavik.ws.datatransfer.instantpay;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class ConfirmInOutPaymentsReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	/**
	 * branchCode, instructionId and otpPass use the same names as in CalRequestToPayReqDT, so
	 * their values can be moved between the two classes field for field.
	 */
	private String branchCode;
	private String custId;
	private String instructionId;
	private String msgId;
	private String otpPass;
	private String returnMotivesCode;
	private String returnMotivesTabEnt;
	/**
	 * The amount is held as text; it is not parsed or checked against any other amount here, so
	 * any arithmetic on it needs parsing first.
	 */
	private String returnPayAmt;
	private String rtnJopaccPayCat;

	public String getBranchCode() {
		return branchCode;
	}

	public String getCustId() {
		return custId;
	}

	public String getInstructionId() {
		return instructionId;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getOtpPass() {
		return otpPass;
	}

	public String getReturnMotivesCode() {
		return returnMotivesCode;
	}

	public String getReturnMotivesTabEnt() {
		return returnMotivesTabEnt;
	}

	public String getReturnPayAmt() {
		return returnPayAmt;
	}

	public String getRtnJopaccPayCat() {
		return rtnJopaccPayCat;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public void setInstructionId(String instructionId) {
		this.instructionId = instructionId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setOtpPass(String otpPass) {
		this.otpPass = otpPass;
	}

	public void setReturnMotivesCode(String returnMotivesCode) {
		this.returnMotivesCode = returnMotivesCode;
	}

	public void setReturnMotivesTabEnt(String returnMotivesTabEnt) {
		this.returnMotivesTabEnt = returnMotivesTabEnt;
	}

	public void setReturnPayAmt(String returnPayAmt) {
		this.returnPayAmt = returnPayAmt;
	}

	public void setRtnJopaccPayCat(String rtnJopaccPayCat) {
		this.rtnJopaccPayCat = rtnJopaccPayCat;
	}
}

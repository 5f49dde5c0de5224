/*
 * Request that adds seven Strings to RequestCommonDT for one instruction: branchCode,
 * instructionId, otpPass, otpType, a rejection code pair and rtpOperationType. Setters store
 * values unchanged and getters return them, and the class itself makes no field depend on
 * rtpOperationType. The names branchCode, instructionId and otpPass also appear in
 * ConfirmInOutPaymentsReqDT.
 */
package com.bratavik.ws.datatransfer.instantpay;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class CalRequestToPayReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String branchCode;
	private String instructionId;
	private String otpPass;
	private String otpType;
	/**
	 * rejectionMotivesCode and rejectionMotivesTabEnt are set separately and are not checked
	 * against each other, so one can be set while the other stays null.
	 */
	private String rejectionMotivesCode;
	private String rejectionMotivesTabEnt;
	private String rtpOperationType;

	public String getBranchCode() {
		return branchCode;
	}

	public String getInstructionId() {
		return instructionId;
	}

	public String getOtpPass() {
		return otpPass;
	}

	public String getOtpType() {
		return otpType;
	}

	public String getRejectionMotivesCode() {
		return rejectionMotivesCode;
	}

	public String getRejectionMotivesTabEnt() {
		return rejectionMotivesTabEnt;
	}

	public String getRtpOperationType() {
		return rtpOperationType;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setInstructionId(String instructionId) {
		this.instructionId = instructionId;
	}

	public void setOtpPass(String otpPass) {
		this.otpPass = otpPass;
	}

	public void setOtpType(String otpType) {
		this.otpType = otpType;
	}

	public void setRejectionMotivesCode(String rejectionMotivesCode) {
		this.rejectionMotivesCode = rejectionMotivesCode;
	}

	public void setRejectionMotivesTabEnt(String rejectionMotivesTabEnt) {
		this.rejectionMotivesTabEnt = rejectionMotivesTabEnt;
	}

	public void setRtpOperationType(String rtpOperationType) {
		this.rtpOperationType = rtpOperationType;
	}
}

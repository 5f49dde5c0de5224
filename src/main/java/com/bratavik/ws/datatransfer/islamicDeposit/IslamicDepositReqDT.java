/*
 * Carries four string values on top of the shared request fields: branch code, currency code,
 * deposit type id and invest flag. Each is a plain property with no checks or conversion.
 */
package com.bratavik.ws.datatransfer.islamicDeposit;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class IslamicDepositReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	/**
	 * All four fields stay null until their setter runs, and a getter returns whatever its setter
	 * last stored, including null or empty text.
	 */
	private String branchCode;
	private String currCode;
	private String depositTypeId;
	private String investFlag;

	public String getBranchCode() {
		return branchCode;
	}

	public String getCurrCode() {
		return currCode;
	}

	public String getDepositTypeId() {
		return depositTypeId;
	}

	public String getInvestFlag() {
		return investFlag;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setCurrCode(String currCode) {
		this.currCode = currCode;
	}

	public void setDepositTypeId(String depositTypeId) {
		this.depositTypeId = depositTypeId;
	}

	public void setInvestFlag(String investFlag) {
		this.investFlag = investFlag;
	}
}

/*
 * Carries the inputs of a deposit validation as eleven plain strings on top of RequestCommonDT,
 * each with a getter and a setter and no checks. Each of these fields also appears, with the same
 * name and type, in IslamicDepositSubmitReqDT, which adds four more.
 */
package com.bratavik.ws.datatransfer.islamicDeposit;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class IslamicDepositValidationReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String branchCode;
	private String depositType;
	private String fromAccount;
	private String investFlag;
	/**
	 * periodType and periodValue are separate strings: nothing here combines them or checks that
	 * periodValue is numeric, so "12", "" and null are all stored alike.
	 */
	private String periodType;
	private String periodValue;
	private String profitAccount;
	private String renewalOption;
	/**
	 * Shares its property name with IslamicDepositValidationRespDT.startingDate, so a copy by
	 * property name in either direction pairs the two automatically.
	 */
	private String startingDate;
	private String tdCurrCode;
	/**
	 * The amount is stored as text without parsing, and any range or scale rule has to be applied
	 * outside this class.
	 */
	private String traAmount;

	public String getBranchCode() {
		return branchCode;
	}

	public String getDepositType() {
		return depositType;
	}

	public String getFromAccount() {
		return fromAccount;
	}

	public String getInvestFlag() {
		return investFlag;
	}

	public String getPeriodType() {
		return periodType;
	}

	public String getPeriodValue() {
		return periodValue;
	}

	public String getProfitAccount() {
		return profitAccount;
	}

	public String getRenewalOption() {
		return renewalOption;
	}

	public String getStartingDate() {
		return startingDate;
	}

	public String getTdCurrCode() {
		return tdCurrCode;
	}

	public String getTraAmount() {
		return traAmount;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setDepositType(String depositType) {
		this.depositType = depositType;
	}

	public void setFromAccount(String fromAccount) {
		this.fromAccount = fromAccount;
	}

	public void setInvestFlag(String investFlag) {
		this.investFlag = investFlag;
	}

	public void setPeriodType(String periodType) {
		this.periodType = periodType;
	}

	public void setPeriodValue(String periodValue) {
		this.periodValue = periodValue;
	}

	public void setProfitAccount(String profitAccount) {
		this.profitAccount = profitAccount;
	}

	public void setRenewalOption(String renewalOption) {
		this.renewalOption = renewalOption;
	}

	public void setStartingDate(String startingDate) {
		this.startingDate = startingDate;
	}

	public void setTdCurrCode(String tdCurrCode) {
		this.tdCurrCode = tdCurrCode;
	}

	public void setTraAmount(String traAmount) {
		this.traAmount = traAmount;
	}
}

/*
 * Read-only workflow activity details describing a repeating payment. It holds the debit and
 * credit accounts with IBAN/BBAN, the customer, branch, ledger and sub-account codes, and the
 * currency. It also holds the instruction and payment types with their descriptions, the frequency
 * description, the first, second and last payment dates, the first and total amounts, the limit
 * and remarks. Only getters are declared, so unassigned fields read as null.
 */
package com.bratavik.ws.datatransfer.workflow;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class WorkflowDetailsDad43RespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String actFunctionName;
	private String actNextDesc;
	private String actRequstDate;
	private String actStatusDesc;
	private String actTransactionReference;
	private String branchCode;
	private String creAcct;
	private String creIbanBban;
	private String curDesc;
	private String currencyCode;
	private String customerNo;
	private String debAcct;
	private String debIbanBban;
	/**
	 * drCrRemarks is kept apart from remarks, and the two fields are independent.
	 */
	private String drCrRemarks;
	/**
	 * Dates and amounts are all text, so the class does not check that firstPayDate, secPayDate
	 * and lastPayDate are in order, or that firstPayAmt fits within totAmt.
	 */
	private String firstPayAmt;
	private String firstPayDate;
	private String initiatorClientID;
	/**
	 * insType and payType are paired with insTypeDesc and payTypeDesc; each code and its
	 * description are stored separately, and nothing here keeps them consistent.
	 */
	private String insType;
	private String insTypeDesc;
	private String lastPayDate;
	private String ledCode;
	private String payFreqDesc;
	private String payType;
	private String payTypeDesc;
	private String remarks;
	private String secPayDate;
	private String subAcctCode;
	private String totAmt;
	/**
	 * Returned as one text value, exactly as stored.
	 */
	private String uppLowLmt;

	public String getActFunctionName() {
		return actFunctionName;
	}

	public String getActNextDesc() {
		return actNextDesc;
	}

	public String getActRequstDate() {
		return actRequstDate;
	}

	public String getActStatusDesc() {
		return actStatusDesc;
	}

	public String getActTransactionReference() {
		return actTransactionReference;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public String getCreAcct() {
		return creAcct;
	}

	public String getCreIbanBban() {
		return creIbanBban;
	}

	public String getCurDesc() {
		return curDesc;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public String getDebAcct() {
		return debAcct;
	}

	public String getDebIbanBban() {
		return debIbanBban;
	}

	public String getDrCrRemarks() {
		return drCrRemarks;
	}

	public String getFirstPayAmt() {
		return firstPayAmt;
	}

	public String getFirstPayDate() {
		return firstPayDate;
	}

	public String getInitiatorClientID() {
		return initiatorClientID;
	}

	public String getInsType() {
		return insType;
	}

	public String getInsTypeDesc() {
		return insTypeDesc;
	}

	public String getLastPayDate() {
		return lastPayDate;
	}

	public String getLedCode() {
		return ledCode;
	}

	public String getPayFreqDesc() {
		return payFreqDesc;
	}

	public String getPayType() {
		return payType;
	}

	public String getPayTypeDesc() {
		return payTypeDesc;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getSecPayDate() {
		return secPayDate;
	}

	public String getSubAcctCode() {
		return subAcctCode;
	}

	public String getTotAmt() {
		return totAmt;
	}

	public String getUppLowLmt() {
		return uppLowLmt;
	}
}

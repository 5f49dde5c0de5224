/*
 * Read-only workflow activity details for a cheque book request: account, branch, cheque book
 * description, number of books, commission, currency code, receiver, initiator, and the activity's
 * function, status, next step and date. Only getters are declared, so unassigned fields read as
 * null.
 */
package com.bratavik.ws.datatransfer.workflow;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class WorkflowDetailsDad42RespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String accountNumber;
	private String actFunctionName;
	private String actNextDesc;
	private String actRequstDate;
	private String actStatusDesc;
	private String branchName;
	private String chequeBookDesc;
	/**
	 * The commission is text, so no amount formatting happens here.
	 */
	private String commission;
	private String currencyCode;
	private String initiatorClientID;
	/**
	 * The count is kept as text, so it is returned as stored with no numeric check.
	 */
	private String numOfChequeBookTxt;
	private String receiverName;

	public String getAccountNumber() {
		return accountNumber;
	}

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

	public String getBranchName() {
		return branchName;
	}

	public String getChequeBookDesc() {
		return chequeBookDesc;
	}

	public String getCommission() {
		return commission;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getInitiatorClientID() {
		return initiatorClientID;
	}

	public String getNumOfChequeBookTxt() {
		return numOfChequeBookTxt;
	}

	public String getReceiverName() {
		return receiverName;
	}
}

/*
 * Read-only workflow activity details for a payment to a beneficiary identified by name, mobile
 * number and natNum, with an expiry date. It also holds the debit account and IBAN/BBAN,
 * transaction and target amounts, currency descriptions, exchange rate, and the activity's
 * function, status, next step, date, reference and initiator. Only getters are declared, so
 * unassigned fields read as null.
 */
package com.bratavik.ws.datatransfer.workflow;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class WorkflowDetailsDad45RespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String actCurrDesc;
	private String actExchangeRate;
	private String actFunctionName;
	private String actNextDesc;
	private String actRequstDate;
	private String actStatusDesc;
	/**
	 * actTargetAmount, actTransactionAmount and actExchangeRate are separate text values; no
	 * conversion or consistency check happens here.
	 */
	private String actTargetAmount;
	private String actTransCurrDesc;
	private String actTransactionAmount;
	private String actTransactionReference;
	private String beneficiaryMobileNumber;
	private String beneficiaryName;
	private String debitAccount;
	private String debitIbanBban;
	/**
	 * expiryDate is text, and the class neither parses it nor compares it with any other date.
	 */
	private String expiryDate;
	private String initiatorClientID;
	private String natNum;

	public String getActCurrDesc() {
		return actCurrDesc;
	}

	public String getActExchangeRate() {
		return actExchangeRate;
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

	public String getActTargetAmount() {
		return actTargetAmount;
	}

	public String getActTransCurrDesc() {
		return actTransCurrDesc;
	}

	public String getActTransactionAmount() {
		return actTransactionAmount;
	}

	public String getActTransactionReference() {
		return actTransactionReference;
	}

	public String getBeneficiaryMobileNumber() {
		return beneficiaryMobileNumber;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public String getDebitAccount() {
		return debitAccount;
	}

	public String getDebitIbanBban() {
		return debitIbanBban;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getInitiatorClientID() {
		return initiatorClientID;
	}

	public String getNatNum() {
		return natNum;
	}
}

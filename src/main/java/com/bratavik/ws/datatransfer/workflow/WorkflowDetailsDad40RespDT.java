/*
 * Read-only detail view of a workflow activity for a transfer. It holds the function name, status
 * and next-step descriptions, request date, reference, amounts and exchange rate, debit and credit
 * accounts with IBAN/BBAN, beneficiary data, initiator and remarks. Only getters are declared, so
 * unassigned fields read as null.
 */
package com.bratavik.ws.datatransfer.workflow;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class WorkflowDetailsDad40RespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String actCurrDesc;
	private String actExchangeRate;
	private String actFunctionName;
	private String actNextDesc;
	private String actRequstDate;
	private String actStatusDesc;
	/**
	 * actTargetAmount and actTransactionAmount are separate text values beside actExchangeRate.
	 * Nothing here converts between them, so the class does not check that one equals the other
	 * multiplied by the rate.
	 */
	private String actTargetAmount;
	private String actTransactionAmount;
	private String actTransactionCurrDesc;
	private String actTransactionReference;
	private String benefCatDesc;
	private String beneficiaryName;
	private String beneficiaryNickName;
	private String creditAccount;
	private String creditIbanBban;
	private String debitAccount;
	private String debitIbanBban;
	private String initiatorClientID;
	/**
	 * newBenfFlag and saveBeneficiary are Strings, not booleans, so each returns whatever text was
	 * stored, or null.
	 */
	private String newBenfFlag;
	private String remarks;
	private String saveBeneficiary;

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

	public String getActTransactionAmount() {
		return actTransactionAmount;
	}

	public String getActTransactionCurrDesc() {
		return actTransactionCurrDesc;
	}

	public String getActTransactionReference() {
		return actTransactionReference;
	}

	public String getBenefCatDesc() {
		return benefCatDesc;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public String getBeneficiaryNickName() {
		return beneficiaryNickName;
	}

	public String getCreditAccount() {
		return creditAccount;
	}

	public String getCreditIbanBban() {
		return creditIbanBban;
	}

	public String getDebitAccount() {
		return debitAccount;
	}

	public String getDebitIbanBban() {
		return debitIbanBban;
	}

	public String getInitiatorClientID() {
		return initiatorClientID;
	}

	public String getNewBenfFlag() {
		return newBenfFlag;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getSaveBeneficiary() {
		return saveBeneficiary;
	}
}

/*
 * Request for the TransBetAccountSucc step, carrying branch, credit and debit accounts, remarks,
 * amount, currency and transPassword, all set through setters with no getters declared.
 */
package com.bratavik.ws.datatransfer.transfers;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class TransBetAccountSuccReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String branchCode;
	private String creditAccount;
	private String debitAccount;
	private String remarks;
	/**
	 * Unlike TransBetAccountConfReqDT, this request has transPassword and branchCode but no
	 * otpType.
	 */
	private String transPassword;
	private String transferAmount;
	/**
	 * transferCurrency is stored as given, with no check here against the accounts' currencies.
	 */
	private String transferCurrency;

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setCreditAccount(String creditAccount) {
		this.creditAccount = creditAccount;
	}

	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setTransPassword(String transPassword) {
		this.transPassword = transPassword;
	}

	public void setTransferAmount(String transferAmount) {
		this.transferAmount = transferAmount;
	}

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}
}

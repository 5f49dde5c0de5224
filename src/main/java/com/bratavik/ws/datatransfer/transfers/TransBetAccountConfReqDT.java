/*
 * Confirmation request for a TransBetAccount transfer, carrying credit and debit accounts,
 * otpType, remarks, amount and currency, all set through setters.
 */
package com.bratavik.ws.datatransfer.transfers;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class TransBetAccountConfReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String creditAccount;
	private String debitAccount;
	private String otpType;
	private String remarks;
	/**
	 * transferAmount is text paired with transferCurrency, and this class checks neither its
	 * format nor its sign.
	 */
	private String transferAmount;
	private String transferCurrency;

	public void setCreditAccount(String creditAccount) {
		this.creditAccount = creditAccount;
	}

	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}

	public void setOtpType(String otpType) {
		this.otpType = otpType;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setTransferAmount(String transferAmount) {
		this.transferAmount = transferAmount;
	}

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}
}

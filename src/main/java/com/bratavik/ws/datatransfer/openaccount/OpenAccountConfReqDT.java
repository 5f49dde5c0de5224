/*
 * Setter-only request with branch, ledger, currency, debit account, minAmt, a statement language
 * and traPassword, none readable back through this class.
 */
package com.bratavik.ws.datatransfer.openaccount;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class OpenAccountConfReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	/**
	 * acctStatLang is stored unchecked, so any language value is accepted.
	 */
	private String acctStatLang;
	private String branchCode;
	private String currencyCode;
	private String debitAccount;
	private String ledgerCode;
	/**
	 * minAmt is a String, so no numeric or range check applies; zero, negative or empty text is
	 * stored as given.
	 */
	private String minAmt;
	private String traPassword;

	public void setAcctStatLang(String acctStatLang) {
		this.acctStatLang = acctStatLang;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}

	public void setLedgerCode(String ledgerCode) {
		this.ledgerCode = ledgerCode;
	}

	public void setMinAmt(String minAmt) {
		this.minAmt = minAmt;
	}

	public void setTraPassword(String traPassword) {
		this.traPassword = traPassword;
	}
}

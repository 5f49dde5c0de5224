/*
 * One serializable transaction line holding credit, debit and transaction amounts, remarks, and
 * two date strings, theDate and transactionDate, each read through a getter.
 */
package com.bratavik.ws.datatransfer.transaction;

import java.io.Serializable;

public class TransactionDT implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Amounts are strings, so an unassigned amount is null rather than zero.
	 */
	private String creditAmount;
	private String debitAmount;
	private String remarks;
	private String theDate;
	private String transactionAmount;
	private String transactionDate;

	public String getCreditAmount() {
		return creditAmount;
	}

	public String getDebitAmount() {
		return debitAmount;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getTheDate() {
		return theDate;
	}

	public String getTransactionAmount() {
		return transactionAmount;
	}

	public String getTransactionDate() {
		return transactionDate;
	}
}

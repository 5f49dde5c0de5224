/*
 * Request naming a debit account, numOfTransaction and traFilter, each set through its setter with
 * no getter declared.
 */
package com.bratavik.ws.datatransfer.transaction;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class TransactionReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String debitAccount;
	/**
	 * The count is a string, so it is not checked here for being numeric or positive.
	 */
	private String numOfTransaction;
	private String traFilter;

	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}

	public void setNumOfTransaction(String numOfTransaction) {
		this.numOfTransaction = numOfTransaction;
	}

	public void setTraFilter(String traFilter) {
		this.traFilter = traFilter;
	}
}

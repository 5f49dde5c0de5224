/*
 * Request for an account's transaction history, combining the account number with date bounds,
 * amount filters, numOfTra, traFilter and traType, all strings set through setters.
 */
package com.bratavik.ws.datatransfer.transaction;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class TransactionHistoryReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String accountNumber;
	/**
	 * amountEqual, amountGreater, amountLess, fromAmount and toAmount are independent fields;
	 * nothing here checks that they agree with amountFilter or with each other.
	 */
	private String amountEqual;
	private String amountFilter;
	private String amountGreater;
	private String amountLess;
	private String fromAmount;
	private String fromDate;
	private String numOfTra;
	private String toAmount;
	private String toDate;
	private String traFilter;
	private String traType;

	/**
	 * accountNumber is the only field with a getter, so it is the one value that can be read back
	 * from this object.
	 */
	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setAmountEqual(String amountEqual) {
		this.amountEqual = amountEqual;
	}

	public void setAmountFilter(String amountFilter) {
		this.amountFilter = amountFilter;
	}

	public void setAmountGreater(String amountGreater) {
		this.amountGreater = amountGreater;
	}

	public void setAmountLess(String amountLess) {
		this.amountLess = amountLess;
	}

	public void setFromAmount(String fromAmount) {
		this.fromAmount = fromAmount;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public void setNumOfTra(String numOfTra) {
		this.numOfTra = numOfTra;
	}

	public void setToAmount(String toAmount) {
		this.toAmount = toAmount;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public void setTraFilter(String traFilter) {
		this.traFilter = traFilter;
	}

	public void setTraType(String traType) {
		this.traType = traType;
	}
}

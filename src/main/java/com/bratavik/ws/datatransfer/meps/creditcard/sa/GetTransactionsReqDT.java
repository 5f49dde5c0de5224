/*
 * Setter-only filter for a transaction query: date range strings, optional points bounds, a type
 * code and a virtualAccount.
 */
package com.bratavik.ws.datatransfer.meps.creditcard.sa;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class GetTransactionsReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String fromDate;
	/**
	 * The points bounds are Integer, so an unset bound stays null, which differs from 0;
	 * transactionType is int and reads 0 until set.
	 */
	private Integer maxPoints;
	private Integer minPoints;
	private String toDate;
	private int transactionType;
	private String virtualAccount;

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public void setMaxPoints(Integer maxPoints) {
		this.maxPoints = maxPoints;
	}

	public void setMinPoints(Integer minPoints) {
		this.minPoints = minPoints;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public void setTransactionType(int transactionType) {
		this.transactionType = transactionType;
	}

	public void setVirtualAccount(String virtualAccount) {
		this.virtualAccount = virtualAccount;
	}
}

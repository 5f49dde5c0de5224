/*
 * Wraps the transaction list; the getter hands back the stored list itself or null.
 */
package com.bratavik.ws.datatransfer.meps.creditcard.sa;

import java.util.List;

public class GetTransactionsRespDT {
	private List<TransactionsDT> allTransactions;

	public List<TransactionsDT> getAllTransactions() {
		return allTransactions;
	}
}

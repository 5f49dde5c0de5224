/*
 * Reply holding the history as a list of TransactionDT, returned by reference and null if never
 * assigned.
 */
package com.bratavik.ws.datatransfer.transaction;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class TransactionHistoryRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<TransactionDT> transactionDt;

	public List<TransactionDT> getTransactionDt() {
		return transactionDt;
	}
}

/*
 * Transaction reply that adds no fields to ResponseCommonDT.
 */
package com.bratavik.ws.datatransfer.transaction;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class TransactionRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
}

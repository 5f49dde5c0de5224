/*
 * Adds no fields beyond its version id; all state is inherited from ResponseCommonDT.
 */
package com.bratavik.ws.datatransfer.transfers.loanrequest;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class LoanRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
}

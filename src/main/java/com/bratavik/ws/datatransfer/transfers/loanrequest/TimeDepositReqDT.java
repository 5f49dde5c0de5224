/*
 * Adds no fields beyond its version id; all state is inherited from RequestCommonDT.
 */
package com.bratavik.ws.datatransfer.transfers.loanrequest;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class TimeDepositReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
}

/*
 * Success response adding to ResponseCommonDT a read-only formatted paid amount and a public
 * otpFlag that is false until set.
 */
package org.fenvomex.banking.sep;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class PayBillsSYSuccRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	public boolean otpFlag;
	private String paidAmountFormat;

	public String getPaidAmountFormat() {
		return paidAmountFormat;
	}
}

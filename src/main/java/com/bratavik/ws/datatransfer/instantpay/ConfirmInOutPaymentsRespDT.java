/*
 * Carries the result of a confirm call: whatever ResponseCommonDT holds, plus one error code
 * string and one error message string that callers set and read back unchanged.
 */
package com.bratavik.ws.datatransfer.instantpay;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class ConfirmInOutPaymentsRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String errorCodeIPS10;
	private String errorMsgIPS10;

	public String getErrorCodeIPS10() {
		return errorCodeIPS10;
	}

	public String getErrorMsgIPS10() {
		return errorMsgIPS10;
	}

	public void setErrorCodeIPS10(String errorCodeIPS10) {
		this.errorCodeIPS10 = errorCodeIPS10;
	}

	public void setErrorMsgIPS10(String errorMsgIPS10) {
		this.errorMsgIPS10 = errorMsgIPS10;
	}
}

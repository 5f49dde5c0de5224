/*
 * Response adding an error code and a status description to ResponseCommonDT. Both are Strings
 * stored as set, and each is null until assigned.
 */
package com.bratavik.ws.datatransfer.instantpay;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class UpdateStatusRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String errCode;
	private String transStatusDesc;

	public String getErrCode() {
		return errCode;
	}

	public String getTransStatusDesc() {
		return transStatusDesc;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public void setTransStatusDesc(String transStatusDesc) {
		this.transStatusDesc = transStatusDesc;
	}
}

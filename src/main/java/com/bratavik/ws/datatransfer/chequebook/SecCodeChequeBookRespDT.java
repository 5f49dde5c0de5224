/*
 * Response that adds formFlag and showRecName. Both are Strings rather than booleans, so the
 * values that mean on or off come from the producer and are not fixed here.
 */
package com.bratavik.ws.datatransfer.chequebook;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class SecCodeChequeBookRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String formFlag;
	private String showRecName;

	public String getFormFlag() {
		return formFlag;
	}

	public String getShowRecName() {
		return showRecName;
	}

	public void setFormFlag(String formFlag) {
		this.formFlag = formFlag;
	}

	public void setShowRecName(String showRecName) {
		this.showRecName = showRecName;
	}
}

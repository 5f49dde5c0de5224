/*
 * Request adding currencyMode to the inherited RequestCommonDT fields; the mode is a free String
 * and is not checked here.
 */
package com.bratavik.ws.datatransfer.account.debit;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class CurrencyTransReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String currencyMode;

	public String getCurrencyMode() {
		return currencyMode;
	}

	public void setCurrencyMode(String currencyMode) {
		this.currencyMode = currencyMode;
	}
}

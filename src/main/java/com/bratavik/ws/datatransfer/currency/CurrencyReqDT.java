/*
 * Request that adds a single currencyCode String to RequestCommonDT, using the same name as the
 * code field in CurrencyDT.
 */
package com.bratavik.ws.datatransfer.currency;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class CurrencyReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String currencyCode;

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
}

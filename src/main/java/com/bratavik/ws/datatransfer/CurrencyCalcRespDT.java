/*
 * Response adding a single rate, kept as text, to the inherited error code and message.
 */
package com.bratavik.ws.datatransfer;

public class CurrencyCalcRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String rate;

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}
}

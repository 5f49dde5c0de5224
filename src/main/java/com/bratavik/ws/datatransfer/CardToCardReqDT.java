/*
 * Request holding an amount, source and target tokens and traPassword on top of the inherited
 * RequestCommonDT fields. Every value is a String stored as given, so formatting and checks are
 * left to the caller.
 */
package com.bratavik.ws.datatransfer;

public class CardToCardReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String amount;
	private String tokenFrom;
	private String tokenTo;
	private String traPassword;

	public String getAmount() {
		return amount;
	}

	public String getTokenFrom() {
		return tokenFrom;
	}

	public String getTokenTo() {
		return tokenTo;
	}

	public String getTraPassword() {
		return traPassword;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setTokenFrom(String tokenFrom) {
		this.tokenFrom = tokenFrom;
	}

	public void setTokenTo(String tokenTo) {
		this.tokenTo = tokenTo;
	}

	public void setTraPassword(String traPassword) {
		this.traPassword = traPassword;
	}
}

/*
 * A currency entry made of currCode, alternativeCurCode and description. Unlike CurrencyDT, it
 * does not implement Serializable and has no serialVersionUID; it is the element type of
 * CurrencyTransRespDT's list.
 */
package com.bratavik.ws.datatransfer.account.debit;

public class CurrencyTransDT {
	private String alternativeCurCode;
	private String currCode;
	private String description;

	public String getAlternativeCurCode() {
		return alternativeCurCode;
	}

	public String getCurrCode() {
		return currCode;
	}

	public String getDescription() {
		return description;
	}

	public void setAlternativeCurCode(String alternativeCurCode) {
		this.alternativeCurCode = alternativeCurCode;
	}

	public void setCurrCode(String currCode) {
		this.currCode = currCode;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

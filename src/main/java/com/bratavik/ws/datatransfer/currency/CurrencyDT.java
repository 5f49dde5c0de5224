/*
 * Serializable row in the list of CurrencyRespDT, with currencyCode, altCurrencyCode and
 * description. The two codes are separate Strings and no link between them is enforced, so looking
 * a row up by either code is up to the caller. Unset fields are null.
 */
package com.bratavik.ws.datatransfer.currency;

import java.io.Serializable;

public class CurrencyDT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String altCurrencyCode;
	private String currencyCode;
	private String description;

	public String getAltCurrencyCode() {
		return altCurrencyCode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getDescription() {
		return description;
	}

	public void setAltCurrencyCode(String altCurrencyCode) {
		this.altCurrencyCode = altCurrencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

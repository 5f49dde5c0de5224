/*
 * One currency entry with codes, a description, a language and buy and sell rates, as delivered in
 * ApplicationInfoRespDT's currencyDTList. Every field is a String with a plain getter and setter
 * and no checks, so rates must be parsed by the caller and any field left unset is null.
 */
package com.bratavik.ws.datatransfer;

import java.io.Serializable;

public class CurrencyDT implements Serializable {
	/**
	 * Serialized copies stay readable while this value is unchanged; changing it makes older
	 * serialized forms fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String altCurCode;
	private String buyRate;
	private String curCode;
	private String description;
	private String fromCurrency;
	private String language;
	private String sellRate;
	private String toCurrency;

	public String getAltCurCode() {
		return altCurCode;
	}

	public String getBuyRate() {
		return buyRate;
	}

	public String getCurCode() {
		return curCode;
	}

	public String getDescription() {
		return description;
	}

	public String getFromCurrency() {
		return fromCurrency;
	}

	public String getLanguage() {
		return language;
	}

	public String getSellRate() {
		return sellRate;
	}

	public String getToCurrency() {
		return toCurrency;
	}

	public void setAltCurCode(String altCurCode) {
		this.altCurCode = altCurCode;
	}

	public void setBuyRate(String buyRate) {
		this.buyRate = buyRate;
	}

	public void setCurCode(String curCode) {
		this.curCode = curCode;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFromCurrency(String fromCurrency) {
		this.fromCurrency = fromCurrency;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setSellRate(String sellRate) {
		this.sellRate = sellRate;
	}

	public void setToCurrency(String toCurrency) {
		this.toCurrency = toCurrency;
	}
}

package com.bratavik.ws.datatransfer.texttab;

public class TextTabAllParamsDT {
	private String currencyCode;
	private String description;
	private String tabEnt;

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getDescription() {
		return description;
	}

	public String getTabEnt() {
		return tabEnt;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

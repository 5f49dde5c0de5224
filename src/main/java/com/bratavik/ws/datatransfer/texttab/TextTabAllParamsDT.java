/*
 * One text-table entry with a currency code, a description and tabEnt; of these, only description
 * can be changed through this class.
 */
package com.bratavik.ws.datatransfer.texttab;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure, and any
 * member change alters it.
 */
public class TextTabAllParamsDT implements java.io.Serializable {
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

/*
 * Request for opening an account, carrying a currency code and a ledger code set through setters;
 * no getters are declared for either value.
 */
package com.bratavik.ws.datatransfer.openaccount;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class OpenAccountReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String currencyCode;
	private String ledgerCode;

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setLedgerCode(String ledgerCode) {
		this.ledgerCode = ledgerCode;
	}
}

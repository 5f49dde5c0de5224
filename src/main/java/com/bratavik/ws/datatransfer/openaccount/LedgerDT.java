/*
 * Ledger code with its desEng text; desEng can be replaced later, while ledgerCode can only be
 * read.
 */
package com.bratavik.ws.datatransfer.openaccount;

public class LedgerDT {
	private String desEng;
	private String ledgerCode;

	public String getDesEng() {
		return desEng;
	}

	public String getLedgerCode() {
		return ledgerCode;
	}

	public void setDesEng(String desEng) {
		this.desEng = desEng;
	}
}

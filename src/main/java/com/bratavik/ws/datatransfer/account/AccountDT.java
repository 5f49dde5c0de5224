/*
 * An account as AccountPickerDT holds it, plus a current balance, preferCurDesc and preferTotals.
 * It is the element type of the account lists in AccountRespDT and AccountPickerCardRespDT.
 */
package com.bratavik.ws.datatransfer.account;

public class AccountDT extends AccountPickerDT {
	private static final long serialVersionUID = 1L;
	private String currentBalance;
	private String preferCurDesc;
	private String preferTotals;

	public String getCurrentBalance() {
		return currentBalance;
	}

	public String getPreferCurDesc() {
		return preferCurDesc;
	}

	public String getPreferTotals() {
		return preferTotals;
	}

	public void setCurrentBalance(String currentBalance) {
		this.currentBalance = currentBalance;
	}

	public void setPreferCurDesc(String preferCurDesc) {
		this.preferCurDesc = preferCurDesc;
	}

	public void setPreferTotals(String preferTotals) {
		this.preferTotals = preferTotals;
	}
}

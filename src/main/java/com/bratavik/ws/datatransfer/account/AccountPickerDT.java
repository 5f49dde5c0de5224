/*
 * Serializable account entry with a number, an available balance, a currency code and description,
 * desEng and ibanBan. Every field is a String with a plain getter and setter, so balances arrive
 * as text and must be parsed by callers. AccountDT extends this class, so any field added here
 * also appears in every AccountDT.
 */
package com.bratavik.ws.datatransfer.account;

import java.io.Serializable;

public class AccountPickerDT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String accountNumber;
	private String availableBalance;
	private String currencyCode;
	private String currencyDesc;
	private String desEng;
	private String ibanBan;

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getAvailableBalance() {
		return availableBalance;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getCurrencyDesc() {
		return currencyDesc;
	}

	public String getDesEng() {
		return desEng;
	}

	public String getIbanBan() {
		return ibanBan;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setAvailableBalance(String availableBalance) {
		this.availableBalance = availableBalance;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setCurrencyDesc(String currencyDesc) {
		this.currencyDesc = currencyDesc;
	}

	public void setDesEng(String desEng) {
		this.desEng = desEng;
	}

	public void setIbanBan(String ibanBan) {
		this.ibanBan = ibanBan;
	}
}

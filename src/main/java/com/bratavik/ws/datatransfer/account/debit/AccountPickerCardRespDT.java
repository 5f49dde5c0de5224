/*
 * Card response holding a list of AccountDT entries plus card details: balance, limit,
 * cardNumHide, type, iniFlag and settlAccount, all as Strings. The list is stored and returned
 * without a copy or null check, so it can be null, and a caller that edits the returned list
 * changes this object's list.
 */
package com.bratavik.ws.datatransfer.account.debit;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.account.AccountDT;
import java.util.List;

public class AccountPickerCardRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setAccountPickerList is called; the setter keeps the given reference as it is.
	 */
	private List<AccountDT> accountPickerList;
	private String balance;
	private String cardLimit;
	private String cardNumHide;
	private String cardType;
	private String iniFlag;
	private String settlAccount;

	public List<AccountDT> getAccountPickerList() {
		return accountPickerList;
	}

	public String getBalance() {
		return balance;
	}

	public String getCardLimit() {
		return cardLimit;
	}

	public String getCardNumHide() {
		return cardNumHide;
	}

	public String getCardType() {
		return cardType;
	}

	public String getIniFlag() {
		return iniFlag;
	}

	public String getSettlAccount() {
		return settlAccount;
	}

	public void setAccountPickerList(List<AccountDT> accountPickerList) {
		this.accountPickerList = accountPickerList;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setCardLimit(String cardLimit) {
		this.cardLimit = cardLimit;
	}

	public void setCardNumHide(String cardNumHide) {
		this.cardNumHide = cardNumHide;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setIniFlag(String iniFlag) {
		this.iniFlag = iniFlag;
	}

	public void setSettlAccount(String settlAccount) {
		this.settlAccount = settlAccount;
	}
}

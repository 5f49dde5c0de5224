/*
 * Response bundling lists of accounts, banks and currencies with several TextTabDT lists
 * (acctType, aliasType, catTraPurpList, traPurpList) and a redirectFlag string. Each list is
 * stored and returned by reference, so the object holds whatever list instance a producer passed
 * in.
 */
package com.bratavik.ws.datatransfer.instantpay;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.account.AccountDT;
import com.bratavik.ws.datatransfer.bank.BankDT;
import com.bratavik.ws.datatransfer.currency.CurrencyDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import java.util.List;

public class ManageSendPaymentRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<AccountDT> accountList;
	private List<TextTabDT> acctType;
	private List<TextTabDT> aliasType;
	private List<BankDT> bankList;
	private List<TextTabDT> catTraPurpList;
	private List<CurrencyDT> currencyList;
	/**
	 * redirectFlag is a String, so its meaning rests on values agreed with whoever reads it; it is
	 * null until set.
	 */
	private String redirectFlag;
	private List<TextTabDT> traPurpList;

	public List<AccountDT> getAccountList() {
		return accountList;
	}

	public List getAcctType() {
		return acctType;
	}

	public List<TextTabDT> getAliasType() {
		return aliasType;
	}

	public List<BankDT> getBankList() {
		return bankList;
	}

	public List<TextTabDT> getCatTraPurpList() {
		return catTraPurpList;
	}

	public List<CurrencyDT> getCurrencyList() {
		return currencyList;
	}

	public String getRedirectFlag() {
		return redirectFlag;
	}

	public List<TextTabDT> getTraPurpList() {
		return traPurpList;
	}

	public void setAccountList(List<AccountDT> accountList) {
		this.accountList = accountList;
	}

	/**
	 * Accepts a typed TextTabDT list; the stored value is the same reference that the getter above
	 * returns.
	 */
	public void setAcctType(List<TextTabDT> acctType) {
		this.acctType = acctType;
	}

	public void setAliasType(List<TextTabDT> aliasType) {
		this.aliasType = aliasType;
	}

	public void setBankList(List<BankDT> bankList) {
		this.bankList = bankList;
	}

	public void setCatTraPurpList(List<TextTabDT> catTraPurpList) {
		this.catTraPurpList = catTraPurpList;
	}

	public void setCurrencyList(List<CurrencyDT> currencyList) {
		this.currencyList = currencyList;
	}

	public void setRedirectFlag(String redirectFlag) {
		this.redirectFlag = redirectFlag;
	}

	public void setTraPurpList(List<TextTabDT> traPurpList) {
		this.traPurpList = traPurpList;
	}
}

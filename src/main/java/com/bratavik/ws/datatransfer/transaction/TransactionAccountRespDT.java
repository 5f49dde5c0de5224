/*
 * Account detail reply combining account identity, status, balances, branch, currency, ibanBban,
 * opening date and a list of transactions. Everything is read through getters, and no setters are
 * declared.
 */
package com.bratavik.ws.datatransfer.transaction;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class TransactionAccountRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String accountDesc;
	private String accountNickname;
	private String accountNumber;
	private String accountStatus;
	/**
	 * The getter returns this list by reference, and it is null rather than empty when never
	 * assigned.
	 */
	private List<TransactionDT> accountTransactionDt;
	/**
	 * Balances are kept as strings, so any arithmetic on them needs parsing by the caller.
	 */
	private String availableBalance;
	private String branchName;
	private String crentBal;
	private String currencyDesc;
	private String ibanBban;
	private String openingDate;

	public String getAccountDesc() {
		return accountDesc;
	}

	public String getAccountNickname() {
		return accountNickname;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getAccountStatus() {
		return accountStatus;
	}

	public List<TransactionDT> getAccountTransactionDt() {
		return accountTransactionDt;
	}

	public String getAvailableBalance() {
		return availableBalance;
	}

	public String getBranchName() {
		return branchName;
	}

	public String getCrentBal() {
		return crentBal;
	}

	public String getCurrencyDesc() {
		return currencyDesc;
	}

	public String getIbanBban() {
		return ibanBban;
	}

	public String getOpeningDate() {
		return openingDate;
	}
}

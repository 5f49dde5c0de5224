/*
 * Bundles lookup data for opening an account: lists of accounts, branches, currencies and ledgers,
 * plus minAmount, secCode and terms text. Only getters are declared, so every field stays null
 * until set from outside these methods.
 */
package com.bratavik.ws.datatransfer.openaccount;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.account.AccountDT;
import com.bratavik.ws.datatransfer.branch.BranchDT;
import com.bratavik.ws.datatransfer.currency.CurrencyDT;
import java.util.List;

public class OpenAccountRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<AccountDT> accountList;
	private List<BranchDT> branchDt;
	private List<CurrencyDT> currencyDt;
	private List<LedgerDT> ledgerDt;
	private String minAmount;
	private String secCode;
	private String termsAndConditions;

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes show through this object;
	 * the other list getters behave the same way.
	 */
	public List<AccountDT> getAccountList() {
		return accountList;
	}

	public List<BranchDT> getBranchDt() {
		return branchDt;
	}

	public List<CurrencyDT> getCurrencyDt() {
		return currencyDt;
	}

	public List<LedgerDT> getLedgerDt() {
		return ledgerDt;
	}

	public String getMinAmount() {
		return minAmount;
	}

	public String getSecCode() {
		return secCode;
	}

	public String getTermsAndConditions() {
		return termsAndConditions;
	}
}

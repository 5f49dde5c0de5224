/*
 * Bundles six lists (accounts, currencies, deposit types, invest entries, months and period types)
 * with two String notes, added to ResponseCommonDT. Each list getter returns the stored List
 * itself rather than a copy, so a caller's edits show through. Each list is null until set.
 * DepositTypeDT and InvestDT entries carry ids that match IslamicDepositReqDT's depositTypeId and
 * investFlag fields.
 */
package com.bratavik.ws.datatransfer.islamicDeposit;

import com.bratavik.ws.datatransfer.CurrencyDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.account.AccountDT;
import java.util.List;

public class IslamicDepositRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<AccountDT> accountList;
	private List<CurrencyDT> currencyList;
	/**
	 * depositDateNote and startingDate are text, so no date parsing happens here.
	 */
	private String depositDateNote;
	private List<DepositTypeDT> depositTypeList;
	private List<InvestDT> investList;
	private List<MonthDT> monthList;
	private List<PeriodTypeDT> periodTypeList;
	private String startingDate;

	/**
	 * Returns the stored reference. An empty list and a list that was never set (null) are
	 * different states that a caller sees differently.
	 */
	public List<AccountDT> getAccountList() {
		return accountList;
	}

	public List<CurrencyDT> getCurrencyList() {
		return currencyList;
	}

	public String getDepositDateNote() {
		return depositDateNote;
	}

	public List<DepositTypeDT> getDepositTypeList() {
		return depositTypeList;
	}

	public List<InvestDT> getInvestList() {
		return investList;
	}

	public List<MonthDT> getMonthList() {
		return monthList;
	}

	public List<PeriodTypeDT> getPeriodTypeList() {
		return periodTypeList;
	}

	public String getStartingDate() {
		return startingDate;
	}

	public void setAccountList(List<AccountDT> accountList) {
		this.accountList = accountList;
	}

	public void setCurrencyList(List<CurrencyDT> currencyList) {
		this.currencyList = currencyList;
	}

	public void setDepositDateNote(String depositDateNote) {
		this.depositDateNote = depositDateNote;
	}

	public void setDepositTypeList(List<DepositTypeDT> depositTypeList) {
		this.depositTypeList = depositTypeList;
	}

	public void setInvestList(List<InvestDT> investList) {
		this.investList = investList;
	}

	public void setMonthList(List<MonthDT> monthList) {
		this.monthList = monthList;
	}

	public void setPeriodTypeList(List<PeriodTypeDT> periodTypeList) {
		this.periodTypeList = periodTypeList;
	}

	public void setStartingDate(String startingDate) {
		this.startingDate = startingDate;
	}
}

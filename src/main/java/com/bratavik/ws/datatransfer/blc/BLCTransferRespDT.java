/*
 * Response adding three lists to ResponseCommonDT: BanksDT entries, BlcTextTabDT rows and
 * CurrencyTransDT items from the account.debit package. Each setter keeps the caller's list object
 * and each getter returns that same object, so the caller and this response share one list.
 */
package com.bratavik.ws.datatransfer.blc;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.account.debit.CurrencyTransDT;
import java.util.List;

public class BLCTransferRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<BanksDT> banksDT;
	private List<BlcTextTabDT> blcTextTabDT;
	private List<CurrencyTransDT> currencyDTList;

	public List<BanksDT> getBanksDT() {
		return banksDT;
	}

	public List<BlcTextTabDT> getBlcTextTabDT() {
		return blcTextTabDT;
	}

	public List<CurrencyTransDT> getCurrencyDTList() {
		return currencyDTList;
	}

	public void setBanksDT(List<BanksDT> banksDT) {
		this.banksDT = banksDT;
	}

	public void setBlcTextTabDT(List<BlcTextTabDT> blcTextTabDT) {
		this.blcTextTabDT = blcTextTabDT;
	}

	public void setCurrencyDTList(List<CurrencyTransDT> currencyDTList) {
		this.currencyDTList = currencyDTList;
	}
}

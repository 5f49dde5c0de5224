/*
 * Response carrying a list of CurrencyTransDT entries next to the inherited error fields; the list
 * is kept by reference and is null until set.
 */
package com.bratavik.ws.datatransfer.account.debit;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class CurrencyTransRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<CurrencyTransDT> currencyList;

	public List<CurrencyTransDT> getCurrencyList() {
		return currencyList;
	}

	public void setCurrencyList(List<CurrencyTransDT> currencyList) {
		this.currencyList = currencyList;
	}
}

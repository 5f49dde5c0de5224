/*
 * Response holding a list of CurrencyDT rows, stored and returned by reference with no copy and no
 * null check.
 */
package com.bratavik.ws.datatransfer.currency;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class CurrencyRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<CurrencyDT> currencyDT;

	public List<CurrencyDT> getCurrencyDT() {
		return currencyDT;
	}

	public void setCurrencyDT(List<CurrencyDT> currencyDT) {
		this.currencyDT = currencyDT;
	}
}

/*
 * Response that adds one list of BankDT entries to ResponseCommonDT; the setter keeps the caller's
 * list itself, not a copy.
 */
package com.bratavik.ws.datatransfer.bank;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class BankRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<BankDT> bankDt;

	public List<BankDT> getBankDt() {
		return bankDt;
	}

	public void setBankDt(List<BankDT> bankDt) {
		this.bankDt = bankDt;
	}
}

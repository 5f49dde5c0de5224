/*
 * Returns the two strings from a deposit submission, refKey and tdAccount, next to whatever
 * ResponseCommonDT holds; each stays null until its setter is called and comes back without
 * conversion.
 */
package com.bratavik.ws.datatransfer.islamicDeposit;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class IslamicDepositSumbitRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String refKey;
	private String tdAccount;

	public String getRefKey() {
		return refKey;
	}

	public String getTdAccount() {
		return tdAccount;
	}

	public void setRefKey(String refKey) {
		this.refKey = refKey;
	}

	public void setTdAccount(String tdAccount) {
		this.tdAccount = tdAccount;
	}
}

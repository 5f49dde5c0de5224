/*
 * Request holding acctNo, refKey and startus, added to RequestCommonDT. acctNo and refKey match
 * the fields of an IslamicDepositDT entry by name and type.
 */
package com.bratavik.ws.datatransfer.islamicDeposit;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class IslamicDepositDetailsReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String acctNo;
	private String refKey;
	/**
	 * startus keeps this spelling, and IslamicDepositListReqDT uses the same property name.
	 */
	private String startus;

	public String getAcctNo() {
		return acctNo;
	}

	public String getRefKey() {
		return refKey;
	}

	public String getStartus() {
		return startus;
	}

	public void setAcctNo(String acctNo) {
		this.acctNo = acctNo;
	}

	public void setRefKey(String refKey) {
		this.refKey = refKey;
	}

	public void setStartus(String startus) {
		this.startus = startus;
	}
}

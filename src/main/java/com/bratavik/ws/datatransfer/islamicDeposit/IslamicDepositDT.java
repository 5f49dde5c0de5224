/*
 * One entry of IslamicDepositListRespDT, holding an account number and a reference key. These are
 * the same two fields that IslamicDepositDetailsReqDT carries.
 */
package com.bratavik.ws.datatransfer.islamicDeposit;

public class IslamicDepositDT {
	private String acctNo;
	private String refKey;

	public String getAcctNo() {
		return acctNo;
	}

	public String getRefKey() {
		return refKey;
	}

	public void setAcctNo(String acctNo) {
		this.acctNo = acctNo;
	}

	public void setRefKey(String refKey) {
		this.refKey = refKey;
	}
}

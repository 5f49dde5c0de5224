/*
 * Wraps a list of IslamicDepositDT entries, added to ResponseCommonDT. The getter returns the
 * stored list itself, so changes to it show in this object. The list is null until it is set.
 */
package com.bratavik.ws.datatransfer.islamicDeposit;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class IslamicDepositListRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<IslamicDepositDT> depositList;

	public List<IslamicDepositDT> getDepositList() {
		return depositList;
	}

	public void setDepositList(List<IslamicDepositDT> depositList) {
		this.depositList = depositList;
	}
}

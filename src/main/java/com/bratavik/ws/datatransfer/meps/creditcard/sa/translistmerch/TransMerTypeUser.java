/*
 * Serializable, read-only transaction row with merchant name, code, status, two dates and two
 * amount-currency pairs.
 */
package com.bratavik.ws.datatransfer.meps.creditcard.sa.translistmerch;

import java.io.Serializable;

public class TransMerTypeUser implements Serializable {
	private static final long serialVersionUID = 1L;
	private String merchantName;
	/**
	 * tranAmou goes with tranCurr and tranBillAmou with tranBillCurr; the code keeps no link
	 * between them, so each amount must be read beside the currency of the same prefix.
	 */
	private String tranAmou;
	private String tranBillAmou;
	private String tranBillCurr;
	private String tranCode;
	private String tranCurr;
	private String tranDate;
	private String tranPostDate;
	private String tranStatus;

	public String getMerchantName() {
		return merchantName;
	}

	public String getTranAmou() {
		return tranAmou;
	}

	public String getTranBillAmou() {
		return tranBillAmou;
	}

	public String getTranBillCurr() {
		return tranBillCurr;
	}

	public String getTranCode() {
		return tranCode;
	}

	public String getTranCurr() {
		return tranCurr;
	}

	public String getTranDate() {
		return tranDate;
	}

	public String getTranPostDate() {
		return tranPostDate;
	}

	public String getTranStatus() {
		return tranStatus;
	}
}

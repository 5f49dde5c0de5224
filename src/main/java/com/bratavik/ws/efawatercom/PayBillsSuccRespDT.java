/*
 * Holds a currency description, a total amount, and three formatted amount Strings for the due,
 * fee and paid amounts, each read through a getter. Each field is null until assigned, since the
 * class declares no setters or constructor.
 */
package com.bratavik.ws.efawatercom;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class PayBillsSuccRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String currencyDesc;
	/**
	 * The *Format fields hold display text; nothing here formats them.
	 */
	private String dueAmountFormat;
	private String feesAmountFormat;
	private String paidAmountFormat;
	/**
	 * Unlike the other amounts, it has no Format suffix, and nothing here computes it from them.
	 */
	private String totalAmount;

	public String getCurrencyDesc() {
		return currencyDesc;
	}

	public String getDueAmountFormat() {
		return dueAmountFormat;
	}

	public String getFeesAmountFormat() {
		return feesAmountFormat;
	}

	public String getPaidAmountFormat() {
		return paidAmountFormat;
	}

	public String getTotalAmount() {
		return totalAmount;
	}
}

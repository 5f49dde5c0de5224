/*
 * Reload result giving a formatted amount, a charge amount and a total amount as read-only
 * Strings; no sum is computed here.
 */
package com.bratavik.ws.datatransfer.meps.prepaid;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class CardReloadResDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String amountFormatted;
	private String chargeAmount;
	private String totalAmount;

	public String getAmountFormatted() {
		return amountFormatted;
	}

	public String getChargeAmount() {
		return chargeAmount;
	}

	public String getTotalAmount() {
		return totalAmount;
	}
}

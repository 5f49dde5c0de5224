/*
 * Confirmation reply for a TransInside transfer with currency descriptions, exchangeRate,
 * targetAmount, a formatted transfer amount and otpFlag, read through getters only.
 */
package com.bratavik.ws.datatransfer.transfers;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class TransInsideConfRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String creditCurrencyDescription;
	private String debitCurrencyDescription;
	private String exchangeRate;
	/**
	 * As a primitive, otpFlag is false unless assigned, so callers cannot tell a missing value
	 * from an explicit false.
	 */
	private boolean otpFlag;
	private String targetAmount;
	private String transferAmountFormatted;

	public String getCreditCurrencyDescription() {
		return creditCurrencyDescription;
	}

	public String getDebitCurrencyDescription() {
		return debitCurrencyDescription;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public boolean getOtpFlag() {
		return otpFlag;
	}

	public String getTargetAmount() {
		return targetAmount;
	}

	public String getTransferAmountFormatted() {
		return transferAmountFormatted;
	}
}

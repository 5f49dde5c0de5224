/*
 * Confirmation reply for a TransBetAccount transfer: currency descriptions and code, exchangeRate,
 * targetAmount, a formatted transfer amount, remarks, secCodePassType and otpFlag, all read
 * through getters.
 */
package com.bratavik.ws.datatransfer.transfers;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class TransBetAccountConfRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String creditCurrencyDescription;
	private String debitCurrencyCode;
	private String debitCurrencyDescription;
	private String exchangeRate;
	/**
	 * otpFlag is a primitive boolean, so it reads false rather than null when never assigned.
	 */
	private boolean otpFlag;
	private String remarks;
	private String secCodePassType;
	/**
	 * targetAmount is a plain string stored beside transferAmountFormatted; this class does not
	 * derive one from the other or apply exchangeRate.
	 */
	private String targetAmount;
	private String transferAmountFormatted;

	public String getCreditCurrencyDescription() {
		return creditCurrencyDescription;
	}

	public String getDebitCurrencyCode() {
		return debitCurrencyCode;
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

	public String getRemarks() {
		return remarks;
	}

	public String getSecCodePassType() {
		return secCodePassType;
	}

	public String getTargetAmount() {
		return targetAmount;
	}

	public String getTransferAmountFormatted() {
		return transferAmountFormatted;
	}
}

/*
 * Read-only response holder for a local transfer confirmation: the charge breakdown, currency
 * descriptions, exchange rate, debit IBAN/BBAN and totals, plus the flag read by getOtpFlag. Only
 * getters are declared, so nothing in this class assigns a field; a new instance returns null from
 * every String getter and false from getOtpFlag.
 */
package com.bratavik.ws.datatransfer.transfers;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class TransLocalConfRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String bankCommisionCharges;
	private String branchCommisionCharges;
	private String chargeCurrencyDescription;
	private String correspondingCharges;
	private String debitIbanBban;
	private String exchangeCharges;
	private String exchangePermitCharges;
	private String exchangeRate;
	/**
	 * A primitive boolean cannot be null; when never assigned it reads as false, the same as an
	 * explicit false.
	 */
	private boolean otpFlag;
	private String paymentCurrencyDescription;
	private String postTelexCharges;
	private String stampsCharges;
	private String swiftCharges;
	/**
	 * Amounts and charges are kept as text and this class does no arithmetic, so totalCharges is
	 * not derived from the individual charge fields here; whoever fills the object decides whether
	 * they agree.
	 */
	private String totalCharges;
	private String totalDebitAmount;
	private String totalPayAmnt;
	private String transferAmountFormatted;
	private String transferCurrencyDescription;
	private String vatCharges;

	public String getBankCommisionCharges() {
		return bankCommisionCharges;
	}

	public String getBranchCommisionCharges() {
		return branchCommisionCharges;
	}

	public String getChargeCurrencyDescription() {
		return chargeCurrencyDescription;
	}

	public String getCorrespondingCharges() {
		return correspondingCharges;
	}

	public String getDebitIbanBban() {
		return debitIbanBban;
	}

	public String getExchangeCharges() {
		return exchangeCharges;
	}

	public String getExchangePermitCharges() {
		return exchangePermitCharges;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public boolean getOtpFlag() {
		return otpFlag;
	}

	public String getPaymentCurrencyDescription() {
		return paymentCurrencyDescription;
	}

	public String getPostTelexCharges() {
		return postTelexCharges;
	}

	public String getStampsCharges() {
		return stampsCharges;
	}

	public String getSwiftCharges() {
		return swiftCharges;
	}

	public String getTotalCharges() {
		return totalCharges;
	}

	public String getTotalDebitAmount() {
		return totalDebitAmount;
	}

	public String getTotalPayAmnt() {
		return totalPayAmnt;
	}

	public String getTransferAmountFormatted() {
		return transferAmountFormatted;
	}

	public String getTransferCurrencyDescription() {
		return transferCurrencyDescription;
	}

	public String getVatCharges() {
		return vatCharges;
	}
}

/*
 * Request for reloading a card with an amount, account number, card number, details text and
 * credentials.
 */
package com.bratavik.ws.datatransfer.meps.prepaid;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class CardReloadReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String accountNumber;
	/**
	 * amount is a String with no parsing or range check, so zero, negative or non-numeric text is
	 * stored as given.
	 */
	private String amount;
	private String branchCode;
	private String cardNumber;
	private String otpType;
	private String token;
	private String traDetails;
	private String traPassword;

	/**
	 * Getters exist only for accountNumber, amount, cardNumber and traDetails; branchCode,
	 * otpType, token and traPassword can be set but not read back through this class.
	 */
	public String getAccountNumber() {
		return accountNumber;
	}

	public String getAmount() {
		return amount;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getTraDetails() {
		return traDetails;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setOtpType(String otpType) {
		this.otpType = otpType;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTraDetails(String traDetails) {
		this.traDetails = traDetails;
	}

	public void setTraPassword(String traPassword) {
		this.traPassword = traPassword;
	}
}

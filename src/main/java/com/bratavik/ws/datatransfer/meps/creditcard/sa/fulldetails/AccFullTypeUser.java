/*
 * Read-only card profile row: status, type, program, expiry, limits, balances, last payment date,
 * customer name and mobNumb, all held as Strings.
 */
package com.bratavik.ws.datatransfer.meps.creditcard.sa.fulldetails;

public class AccFullTypeUser {
	private String availableBalance;
	private String cardExpiryDate;
	private String cardProgram;
	private String cardStatus;
	private String cardType;
	/**
	 * Limits and balances are Strings, so no numeric check or scale applies; code comparing
	 * availableBalance with creditLimit must parse both and handle null or empty values.
	 */
	private String creditLimit;
	private String customerName;
	private String internetLimit;
	private String lastPaymentDate;
	private String mobNumb;
	private String outstandingBalance;

	public String getAvailableBalance() {
		return availableBalance;
	}

	public String getCardExpiryDate() {
		return cardExpiryDate;
	}

	public String getCardProgram() {
		return cardProgram;
	}

	public String getCardStatus() {
		return cardStatus;
	}

	public String getCardType() {
		return cardType;
	}

	public String getCreditLimit() {
		return creditLimit;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getInternetLimit() {
		return internetLimit;
	}

	public String getLastPaymentDate() {
		return lastPaymentDate;
	}

	public String getMobNumb() {
		return mobNumb;
	}

	public String getOutstandingBalance() {
		return outstandingBalance;
	}
}

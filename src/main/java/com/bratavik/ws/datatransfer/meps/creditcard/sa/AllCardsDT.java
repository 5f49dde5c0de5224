/*
 * One card entry with balance, names, full and masked numbers, expiry, an id and a pay-with-points
 * flag, all read-only.
 */
package com.bratavik.ws.datatransfer.meps.creditcard.sa;

public class AllCardsDT {
	private String cardBalance;
	private String cardName;
	private String creditCardNumber;
	private String expiaryDate;
	/**
	 * Boxed Integer, so id is null until assigned, while the primitive isPayWithPoints defaults to
	 * false.
	 */
	private Integer id;
	private boolean isPayWithPoints;
	private String maskedCreditCardNumber;

	public String getCardBalance() {
		return cardBalance;
	}

	public String getCardName() {
		return cardName;
	}

	public String getCreditCardNumber() {
		return creditCardNumber;
	}

	public String getExpiaryDate() {
		return expiaryDate;
	}

	public Integer getId() {
		return id;
	}

	public boolean getIsPayWithPoints() {
		return isPayWithPoints;
	}

	public String getMaskedCreditCardNumber() {
		return maskedCreditCardNumber;
	}
}

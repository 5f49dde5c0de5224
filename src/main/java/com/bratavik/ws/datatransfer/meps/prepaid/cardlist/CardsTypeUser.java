/*
 * Card row with number, expiry, names, program and status, read-only except for cardNumber.
 */
package com.bratavik.ws.datatransfer.meps.prepaid.cardlist;

public class CardsTypeUser {
	private String cardNumber;
	private String expiryDate;
	private String firstName;
	private String nameOnCard;
	private String program;
	private String status;

	public String getCardNumber() {
		return cardNumber;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getNameOnCard() {
		return nameOnCard;
	}

	public String getProgram() {
		return program;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * The only setter, so cardNumber alone can be overwritten after the row exists; every other
	 * field keeps its first assigned value.
	 */
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
}

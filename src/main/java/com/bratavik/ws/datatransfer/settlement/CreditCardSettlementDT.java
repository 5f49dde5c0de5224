/*
 * One credit card entry in a settlement list, exposing card, limit, name, hashed number, company
 * code, currency description and nickname through getters.
 */
package com.bratavik.ws.datatransfer.settlement;

public class CreditCardSettlementDT {
	private String card;
	private String cardLimit;
	private String cardName;
	private String cardNoHashed;
	private String compCode;
	private String currencyDesc;
	private String nickName;

	public String getCard() {
		return card;
	}

	public String getCardLimit() {
		return cardLimit;
	}

	public String getCardName() {
		return cardName;
	}

	public String getCardNoHashed() {
		return cardNoHashed;
	}

	public String getCompCode() {
		return compCode;
	}

	public String getCurrencyDesc() {
		return currencyDesc;
	}

	public String getNickName() {
		return nickName;
	}

	/**
	 * Only cardName and cardNoHashed have setters, so these two are the only values this class
	 * lets a caller replace.
	 */
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setCardNoHashed(String cardNoHashed) {
		this.cardNoHashed = cardNoHashed;
	}
}

/*
 * Holds the shared act* values, a currency description and an exchange rate, plus bank and
 * beneficiary details such as account, address, city, country, email, name, street and zip code,
 * all as Strings behind getters. Because the exchange rate is text, any arithmetic with it needs
 * parsing by the caller. The class assigns none of its fields itself, so each getter returns null
 * until a field is set.
 */
package com.bratavik.ws.datatransfer.workflow;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class WorkflowDetailsDad57RespDT extends ResponseCommonDT {
	/**
	 * The Java serialization version; keep it at 1L to stay compatible with instances already
	 * serialized.
	 */
	private static final long serialVersionUID = 1L;
	private String actCurrDesc;
	/**
	 * Text rather than a number, so "3.75" comes back exactly as stored, with no rounding or scale
	 * applied here.
	 */
	private String actExchangeRate;
	private String actFunctionName;
	private String actNextDesc;
	private String actRequstDate;
	private String actStatusDesc;
	private String actTransactionReference;
	private String bankBIC;
	private String bankBraDesc;
	private String benefAccount;
	private String benefAddress;
	private String benefBankName;
	private String benefCat;
	private String benefCityName;
	/**
	 * benefCountry and countryDesc are two different fields, and the class does not keep them in
	 * step.
	 */
	private String benefCountry;
	private String benefEmail;
	private String benefName;
	private String benefNick;
	private String benefStreet;
	private String benefTypeAmlDesc;
	private String benefZipCode;
	/**
	 * Separate from benefCountry; each getter returns only its own field.
	 */
	private String countryDesc;
	private String initiatorClientID;

	public String getActCurrDesc() {
		return actCurrDesc;
	}

	public String getActExchangeRate() {
		return actExchangeRate;
	}

	public String getActFunctionName() {
		return actFunctionName;
	}

	public String getActNextDesc() {
		return actNextDesc;
	}

	public String getActRequstDate() {
		return actRequstDate;
	}

	public String getActStatusDesc() {
		return actStatusDesc;
	}

	public String getActTransactionReference() {
		return actTransactionReference;
	}

	public String getBankBIC() {
		return bankBIC;
	}

	public String getBankBraDesc() {
		return bankBraDesc;
	}

	public String getBenefAccount() {
		return benefAccount;
	}

	public String getBenefAddress() {
		return benefAddress;
	}

	public String getBenefBankName() {
		return benefBankName;
	}

	public String getBenefCat() {
		return benefCat;
	}

	public String getBenefCityName() {
		return benefCityName;
	}

	public String getBenefCountry() {
		return benefCountry;
	}

	public String getBenefEmail() {
		return benefEmail;
	}

	public String getBenefName() {
		return benefName;
	}

	public String getBenefNick() {
		return benefNick;
	}

	public String getBenefStreet() {
		return benefStreet;
	}

	public String getBenefTypeAmlDesc() {
		return benefTypeAmlDesc;
	}

	public String getBenefZipCode() {
		return benefZipCode;
	}

	public String getCountryDesc() {
		return countryDesc;
	}

	public String getInitiatorClientID() {
		return initiatorClientID;
	}
}

/*
 * Holds a flat set of String values read through getters: the act* group shared with the other
 * WorkflowDetailsDad*RespDT classes, bank and beneficiary details, several separate charge values,
 * a total, and the transfer amount and descriptions. Every value is text, including the amounts
 * and charges, and nothing here parses, formats or checks them. The class declares no setters or
 * constructor, so each getter returns null until something assigns the field.
 */
package com.bratavik.ws.datatransfer.workflow;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class WorkflowDetailsDad52RespDT extends ResponseCommonDT {
	/**
	 * Java serialization reads this as the class version; if it changes, instances serialized
	 * under 1L no longer deserialize into this class.
	 */
	private static final long serialVersionUID = 1L;
	private String actFunctionName;
	private String actNextDesc;
	private String actRequstDate;
	private String actStatusDesc;
	private String actTransactionReference;
	private String bankBIC;
	/**
	 * Each charge field from here down to vatCharges is a separate String, and no method here adds
	 * them together.
	 */
	private String bankCommisionCharges;
	private String bankName;
	private String benefCatDesc;
	private String beneficiaryAccount;
	private String beneficiaryAddress;
	private String beneficiaryName;
	private String beneficiaryNick;
	/**
	 * Kept apart from bankCommisionCharges; the class does not combine the two.
	 */
	private String branchCommisionCharges;
	private String chargeCurrencyDesc;
	private String cityName;
	private String contactDetails;
	private String correspondingCharges;
	private String countryDesc;
	private String detChgDesc;
	private String exchangeCharges;
	private String exchangePermitCharges;
	/**
	 * A single String field; nothing here splits it or checks its format.
	 */
	private String fromIbanBbanNum;
	private String initiatorClientID;
	private String paymentAccountNumber;
	private String postTelexCharges;
	private String remarks;
	private String serviceType;
	private String stampsCharges;
	private String swiftCharges;
	/**
	 * telephoneNumber1 and telephoneNumber2 are independent fields, and neither is used to fill in
	 * the other when it is null.
	 */
	private String telephoneNumber1;
	private String telephoneNumber2;
	/**
	 * Stored as given and not derived from the individual charge fields, so its value need not
	 * equal their sum; with swiftCharges "5" and vatCharges "1", totalCharges still returns
	 * whatever was stored.
	 */
	private String totalCharges;
	/**
	 * An amount held as text, so a caller must parse it before doing arithmetic and must handle
	 * null or a non-numeric value.
	 */
	private String transferAmount;
	private String transferCurrencyDesc;
	private String transferPurposeDesc;
	private String transferTypeDesc;
	private String vatCharges;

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

	public String getBankCommisionCharges() {
		return bankCommisionCharges;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBenefCatDesc() {
		return benefCatDesc;
	}

	public String getBeneficiaryAccount() {
		return beneficiaryAccount;
	}

	public String getBeneficiaryAddress() {
		return beneficiaryAddress;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public String getBeneficiaryNick() {
		return beneficiaryNick;
	}

	public String getBranchCommisionCharges() {
		return branchCommisionCharges;
	}

	public String getChargeCurrencyDesc() {
		return chargeCurrencyDesc;
	}

	public String getCityName() {
		return cityName;
	}

	public String getContactDetails() {
		return contactDetails;
	}

	public String getCorrespondingCharges() {
		return correspondingCharges;
	}

	public String getCountryDesc() {
		return countryDesc;
	}

	public String getDetChgDesc() {
		return detChgDesc;
	}

	public String getExchangeCharges() {
		return exchangeCharges;
	}

	public String getExchangePermitCharges() {
		return exchangePermitCharges;
	}

	public String getFromIbanBbanNum() {
		return fromIbanBbanNum;
	}

	public String getInitiatorClientID() {
		return initiatorClientID;
	}

	public String getPaymentAccountNumber() {
		return paymentAccountNumber;
	}

	public String getPostTelexCharges() {
		return postTelexCharges;
	}

	public String getRemarks() {
		return remarks;
	}

	/**
	 * Returns the raw serviceType String, which is not matched against any set of values here.
	 */
	public String getServiceType() {
		return serviceType;
	}

	public String getStampsCharges() {
		return stampsCharges;
	}

	public String getSwiftCharges() {
		return swiftCharges;
	}

	public String getTelephoneNumber1() {
		return telephoneNumber1;
	}

	public String getTelephoneNumber2() {
		return telephoneNumber2;
	}

	public String getTotalCharges() {
		return totalCharges;
	}

	public String getTransferAmount() {
		return transferAmount;
	}

	public String getTransferCurrencyDesc() {
		return transferCurrencyDesc;
	}

	public String getTransferPurposeDesc() {
		return transferPurposeDesc;
	}

	public String getTransferTypeDesc() {
		return transferTypeDesc;
	}

	public String getVatCharges() {
		return vatCharges;
	}
}

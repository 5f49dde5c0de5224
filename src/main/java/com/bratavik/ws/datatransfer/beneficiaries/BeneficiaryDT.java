/*
 * Serializable record used as the element of BeneficiaryRespDT's list, with eighteen text fields
 * and plain accessors. Several fields come in pairs of a code and a description
 * (beneficiaryCat/beneficiaryCatDesc, country/countryDesc, currencyCode/currencyDesc); the class
 * keeps each pair independent and never derives one value from the other. Values are stored
 * exactly as set, and anything unset reads as null.
 */
package com.bratavik.ws.datatransfer.beneficiaries;

import java.io.Serializable;

public class BeneficiaryDT implements Serializable {
	/**
	 * An explicit version id keeps serialized instances readable after compatible changes such as
	 * adding a field.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * A String flag, not a boolean, so its allowed values are whatever producers and consumers
	 * agree on; none are checked here.
	 */
	private String addByAcctIbanFlag;
	private String bankBIC;
	private String bankName;
	private String bankNumber;
	/**
	 * Kept as plain text; numeric-looking account values keep leading zeros because nothing
	 * converts them.
	 */
	private String beneficiaryAccount;
	private String beneficiaryAddress1;
	private String beneficiaryCat;
	/**
	 * Description paired with beneficiaryCat; setting one does not update the other, so callers
	 * must keep them consistent.
	 */
	private String beneficiaryCatDesc;
	private String beneficiaryId;
	private String beneficiaryName;
	private String beneficiaryNick;
	private String clearingCode;
	private String country;
	/**
	 * Not derived from country; the two are set separately.
	 */
	private String countryDesc;
	private String currencyCode;
	/**
	 * Set independently of currencyCode, so changing only the code leaves the old description in
	 * place.
	 */
	private String currencyDesc;
	private String ibanBbanNum;
	/**
	 * Held as text with no date parsing, so its format is whatever the producer supplied.
	 */
	private String requestDate;

	public String getAddByAcctIbanFlag() {
		return addByAcctIbanFlag;
	}

	public String getBankBIC() {
		return bankBIC;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankNumber() {
		return bankNumber;
	}

	public String getBeneficiaryAccount() {
		return beneficiaryAccount;
	}

	public String getBeneficiaryAddress1() {
		return beneficiaryAddress1;
	}

	public String getBeneficiaryCat() {
		return beneficiaryCat;
	}

	public String getBeneficiaryCatDesc() {
		return beneficiaryCatDesc;
	}

	public String getBeneficiaryId() {
		return beneficiaryId;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public String getBeneficiaryNick() {
		return beneficiaryNick;
	}

	public String getClearingCode() {
		return clearingCode;
	}

	public String getCountry() {
		return country;
	}

	public String getCountryDesc() {
		return countryDesc;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getCurrencyDesc() {
		return currencyDesc;
	}

	public String getIbanBbanNum() {
		return ibanBbanNum;
	}

	public String getRequestDate() {
		return requestDate;
	}

	public void setAddByAcctIbanFlag(String addByAcctIbanFlag) {
		this.addByAcctIbanFlag = addByAcctIbanFlag;
	}

	public void setBankBIC(String bankBIC) {
		this.bankBIC = bankBIC;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBankNumber(String bankNumber) {
		this.bankNumber = bankNumber;
	}

	public void setBeneficiaryAccount(String beneficiaryAccount) {
		this.beneficiaryAccount = beneficiaryAccount;
	}

	public void setBeneficiaryAddress1(String beneficiaryAddress1) {
		this.beneficiaryAddress1 = beneficiaryAddress1;
	}

	public void setBeneficiaryCat(String beneficiaryCat) {
		this.beneficiaryCat = beneficiaryCat;
	}

	public void setBeneficiaryCatDesc(String beneficiaryCatDesc) {
		this.beneficiaryCatDesc = beneficiaryCatDesc;
	}

	public void setBeneficiaryId(String beneficiaryId) {
		this.beneficiaryId = beneficiaryId;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	public void setBeneficiaryNick(String beneficiaryNick) {
		this.beneficiaryNick = beneficiaryNick;
	}

	public void setClearingCode(String clearingCode) {
		this.clearingCode = clearingCode;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCountryDesc(String countryDesc) {
		this.countryDesc = countryDesc;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setCurrencyDesc(String currencyDesc) {
		this.currencyDesc = currencyDesc;
	}

	public void setIbanBbanNum(String ibanBbanNum) {
		this.ibanBbanNum = ibanBbanNum;
	}

	public void setRequestDate(String requestDate) {
		this.requestDate = requestDate;
	}
}

/*
 * Request bean adding fourteen text fields to RequestCommonDT. It shares most of BeneficiaryDT's
 * names but has no description fields, lacks addByAcctIbanFlag, ibanBbanNum, currencyCode and
 * requestDate, and adds benfType, branchCode and clearingNum. Accessors are plain pass-throughs,
 * and unset fields are null.
 */
package com.bratavik.ws.datatransfer.beneficiaries;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class BeneficiaryReqDT extends RequestCommonDT {
	/**
	 * Matters only if RequestCommonDT makes this class serializable; it then fixes the stream
	 * version.
	 */
	private static final long serialVersionUID = 1L;
	private String bankBIC;
	private String bankName;
	private String bankNumber;
	private String beneficiaryAccount;
	private String beneficiaryAddress1;
	private String beneficiaryCat;
	/**
	 * Same name as BeneficiaryDT's beneficiaryId, so a copy between the two that matches property
	 * names carries it over; it is null when left unset.
	 */
	private String beneficiaryId;
	private String beneficiaryName;
	private String beneficiaryNick;
	/**
	 * The same name is also declared in BenefInsideReqDT and BankReqDT.
	 */
	private String benfType;
	private String branchCode;
	/**
	 * clearingCode and clearingNum are two separate fields; neither is derived from the other.
	 */
	private String clearingCode;
	/**
	 * Has no counterpart in BeneficiaryDT, so copying by name from a BeneficiaryDT leaves it null.
	 */
	private String clearingNum;
	/**
	 * Only this value is held; unlike BeneficiaryDT there is no countryDesc field.
	 */
	private String country;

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

	public String getBeneficiaryId() {
		return beneficiaryId;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public String getBeneficiaryNick() {
		return beneficiaryNick;
	}

	public String getBenfType() {
		return benfType;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public String getClearingCode() {
		return clearingCode;
	}

	public String getClearingNum() {
		return clearingNum;
	}

	public String getCountry() {
		return country;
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

	public void setBeneficiaryId(String beneficiaryId) {
		this.beneficiaryId = beneficiaryId;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	public void setBeneficiaryNick(String beneficiaryNick) {
		this.beneficiaryNick = beneficiaryNick;
	}

	public void setBenfType(String benfType) {
		this.benfType = benfType;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setClearingCode(String clearingCode) {
		this.clearingCode = clearingCode;
	}

	public void setClearingNum(String clearingNum) {
		this.clearingNum = clearingNum;
	}

	public void setCountry(String country) {
		this.country = country;
	}
}

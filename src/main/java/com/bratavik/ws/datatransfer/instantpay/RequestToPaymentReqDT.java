/*
 * Request payload holding the branch and payment category, plus the credit side's account, alias,
 * names and address lines. It also holds the debtor-side details under the ipsDebtorBenef prefix,
 * an OTP type and value, and the amount, currency and purpose. Every field is a String with a
 * plain getter and setter, so the object does no validation, and fields left unset reach the
 * receiver as null. Many names recur in RequestToPaymentRespDT, though nothing here copies values
 * between them.
 */
package com.bratavik.ws.datatransfer.instantpay;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class RequestToPaymentReqDT extends RequestCommonDT {
	/**
	 * Held at 1L so added fields do not break reading older serialized requests; such fields
	 * arrive as null.
	 */
	private static final long serialVersionUID = 1L;
	private String branchCode;
	/**
	 * catPay and jopaccPayCat are two separate category strings, and the class sets neither from
	 * the other.
	 */
	private String catPay;
	/**
	 * corpIndvFlag is free text; the accepted values are not fixed by this class.
	 */
	private String corpIndvFlag;
	/**
	 * Address and name are each split into Line1 and Line2 fields. A value longer than one line
	 * must be divided by the caller, because nothing here splits or joins them.
	 */
	private String creActAddLine1;
	private String creActAddLine2;
	private String creActNameLine1;
	private String creActNameLine2;
	/**
	 * creditAccount, creditAlias and creditRecordId are independent, so the class does not require
	 * any particular one of them to be filled.
	 */
	private String creditAccount;
	private String creditAlias;
	private String creditRecordId;
	/**
	 * Several debtor-side codes come paired with an EngDesc field (currency, account type, alias
	 * type). Code and description are set separately, and nothing keeps them matching.
	 */
	private String ipsDebtorBenefAcctCur;
	private String ipsDebtorBenefAcctCurEngDesc;
	private String ipsDebtorBenefAcctType;
	private String ipsDebtorBenefAcctTypeEngDesc;
	/**
	 * The debtor address is held both as one ipsDebtorBenefAdd string and as separate city and
	 * country fields; none is derived from the others.
	 */
	private String ipsDebtorBenefAdd;
	private String ipsDebtorBenefAddressCity;
	private String ipsDebtorBenefAddressCountry;
	private String ipsDebtorBenefAliasType;
	private String ipsDebtorBenefAliasTypeEngDesc;
	private String ipsDebtorBenefAliasValue;
	/**
	 * Bank BIC, bank code and service member id are separate strings; supplying one does not fill
	 * the others.
	 */
	private String ipsDebtorBenefBankBic;
	private String ipsDebtorBenefBankCode;
	private String ipsDebtorBenefDetCustomerType;
	private String ipsDebtorBenefIban;
	private String ipsDebtorBenefName;
	/**
	 * ipsDebtorBenefNickName is stored alongside ipsDebtorBenefName, and either may be null.
	 */
	private String ipsDebtorBenefNickName;
	private String ipsDebtorBenefServMemberId;
	/**
	 * ipsDebtorBenefType and ipsDebtorBenefDetCustomerType are distinct fields; the class does not
	 * constrain one by the other.
	 */
	private String ipsDebtorBenefType;
	private String jopaccPayCat;
	private String otpType;
	/**
	 * otpType and passwordOtpValue are separate strings; the class neither checks nor links them.
	 */
	private String passwordOtpValue;
	/**
	 * paymentDet is free text stored exactly as given, including null or an empty string.
	 */
	private String paymentDet;
	/**
	 * traAmount is text, so "100" and "100.00" stay distinct strings here; any numeric comparison
	 * must parse them first.
	 */
	private String traAmount;
	/**
	 * traCurr and traCurrAltCode are two currency strings kept side by side; neither is derived
	 * from the other.
	 */
	private String traCurr;
	private String traCurrAltCode;
	private String traPurp;

	/**
	 * Getters return the stored string directly, or null for any field never set.
	 */
	public String getBranchCode() {
		return branchCode;
	}

	public String getCatPay() {
		return catPay;
	}

	public String getCorpIndvFlag() {
		return corpIndvFlag;
	}

	public String getCreActAddLine1() {
		return creActAddLine1;
	}

	public String getCreActAddLine2() {
		return creActAddLine2;
	}

	public String getCreActNameLine1() {
		return creActNameLine1;
	}

	public String getCreActNameLine2() {
		return creActNameLine2;
	}

	public String getCreditAccount() {
		return creditAccount;
	}

	public String getCreditAlias() {
		return creditAlias;
	}

	public String getCreditRecordId() {
		return creditRecordId;
	}

	public String getIpsDebtorBenefAcctCur() {
		return ipsDebtorBenefAcctCur;
	}

	public String getIpsDebtorBenefAcctCurEngDesc() {
		return ipsDebtorBenefAcctCurEngDesc;
	}

	public String getIpsDebtorBenefAcctType() {
		return ipsDebtorBenefAcctType;
	}

	public String getIpsDebtorBenefAcctTypeEngDesc() {
		return ipsDebtorBenefAcctTypeEngDesc;
	}

	public String getIpsDebtorBenefAdd() {
		return ipsDebtorBenefAdd;
	}

	public String getIpsDebtorBenefAddressCity() {
		return ipsDebtorBenefAddressCity;
	}

	public String getIpsDebtorBenefAddressCountry() {
		return ipsDebtorBenefAddressCountry;
	}

	public String getIpsDebtorBenefAliasType() {
		return ipsDebtorBenefAliasType;
	}

	public String getIpsDebtorBenefAliasTypeEngDesc() {
		return ipsDebtorBenefAliasTypeEngDesc;
	}

	public String getIpsDebtorBenefAliasValue() {
		return ipsDebtorBenefAliasValue;
	}

	public String getIpsDebtorBenefBankBic() {
		return ipsDebtorBenefBankBic;
	}

	public String getIpsDebtorBenefBankCode() {
		return ipsDebtorBenefBankCode;
	}

	public String getIpsDebtorBenefDetCustomerType() {
		return ipsDebtorBenefDetCustomerType;
	}

	public String getIpsDebtorBenefIban() {
		return ipsDebtorBenefIban;
	}

	public String getIpsDebtorBenefName() {
		return ipsDebtorBenefName;
	}

	public String getIpsDebtorBenefNickName() {
		return ipsDebtorBenefNickName;
	}

	public String getIpsDebtorBenefServMemberId() {
		return ipsDebtorBenefServMemberId;
	}

	public String getIpsDebtorBenefType() {
		return ipsDebtorBenefType;
	}

	public String getJopaccPayCat() {
		return jopaccPayCat;
	}

	public String getOtpType() {
		return otpType;
	}

	public String getPasswordOtpValue() {
		return passwordOtpValue;
	}

	public String getPaymentDet() {
		return paymentDet;
	}

	public String getTraAmount() {
		return traAmount;
	}

	public String getTraCurr() {
		return traCurr;
	}

	public String getTraCurrAltCode() {
		return traCurrAltCode;
	}

	public String getTraPurp() {
		return traPurp;
	}

	/**
	 * Setters assign the argument without trimming, null checks or length limits, replacing any
	 * earlier value.
	 */
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setCatPay(String catPay) {
		this.catPay = catPay;
	}

	public void setCorpIndvFlag(String corpIndvFlag) {
		this.corpIndvFlag = corpIndvFlag;
	}

	public void setCreActAddLine1(String creActAddLine1) {
		this.creActAddLine1 = creActAddLine1;
	}

	public void setCreActAddLine2(String creActAddLine2) {
		this.creActAddLine2 = creActAddLine2;
	}

	public void setCreActNameLine1(String creActNameLine1) {
		this.creActNameLine1 = creActNameLine1;
	}

	public void setCreActNameLine2(String creActNameLine2) {
		this.creActNameLine2 = creActNameLine2;
	}

	public void setCreditAccount(String creditAccount) {
		this.creditAccount = creditAccount;
	}

	public void setCreditAlias(String creditAlias) {
		this.creditAlias = creditAlias;
	}

	public void setCreditRecordId(String creditRecordId) {
		this.creditRecordId = creditRecordId;
	}

	public void setIpsDebtorBenefAcctCur(String ipsDebtorBenefAcctCur) {
		this.ipsDebtorBenefAcctCur = ipsDebtorBenefAcctCur;
	}

	public void setIpsDebtorBenefAcctCurEngDesc(String ipsDebtorBenefAcctCurEngDesc) {
		this.ipsDebtorBenefAcctCurEngDesc = ipsDebtorBenefAcctCurEngDesc;
	}

	public void setIpsDebtorBenefAcctType(String ipsDebtorBenefAcctType) {
		this.ipsDebtorBenefAcctType = ipsDebtorBenefAcctType;
	}

	public void setIpsDebtorBenefAcctTypeEngDesc(String ipsDebtorBenefAcctTypeEngDesc) {
		this.ipsDebtorBenefAcctTypeEngDesc = ipsDebtorBenefAcctTypeEngDesc;
	}

	public void setIpsDebtorBenefAdd(String ipsDebtorBenefAdd) {
		this.ipsDebtorBenefAdd = ipsDebtorBenefAdd;
	}

	public void setIpsDebtorBenefAddressCity(String ipsDebtorBenefAddressCity) {
		this.ipsDebtorBenefAddressCity = ipsDebtorBenefAddressCity;
	}

	public void setIpsDebtorBenefAddressCountry(String ipsDebtorBenefAddressCountry) {
		this.ipsDebtorBenefAddressCountry = ipsDebtorBenefAddressCountry;
	}

	public void setIpsDebtorBenefAliasType(String ipsDebtorBenefAliasType) {
		this.ipsDebtorBenefAliasType = ipsDebtorBenefAliasType;
	}

	public void setIpsDebtorBenefAliasTypeEngDesc(String ipsDebtorBenefAliasTypeEngDesc) {
		this.ipsDebtorBenefAliasTypeEngDesc = ipsDebtorBenefAliasTypeEngDesc;
	}

	public void setIpsDebtorBenefAliasValue(String ipsDebtorBenefAliasValue) {
		this.ipsDebtorBenefAliasValue = ipsDebtorBenefAliasValue;
	}

	public void setIpsDebtorBenefBankBic(String ipsDebtorBenefBankBic) {
		this.ipsDebtorBenefBankBic = ipsDebtorBenefBankBic;
	}

	public void setIpsDebtorBenefBankCode(String ipsDebtorBenefBankCode) {
		this.ipsDebtorBenefBankCode = ipsDebtorBenefBankCode;
	}

	public void setIpsDebtorBenefDetCustomerType(String ipsDebtorBenefDetCustomerType) {
		this.ipsDebtorBenefDetCustomerType = ipsDebtorBenefDetCustomerType;
	}

	public void setIpsDebtorBenefIban(String ipsDebtorBenefIban) {
		this.ipsDebtorBenefIban = ipsDebtorBenefIban;
	}

	public void setIpsDebtorBenefName(String ipsDebtorBenefName) {
		this.ipsDebtorBenefName = ipsDebtorBenefName;
	}

	public void setIpsDebtorBenefNickName(String ipsDebtorBenefNickName) {
		this.ipsDebtorBenefNickName = ipsDebtorBenefNickName;
	}

	public void setIpsDebtorBenefServMemberId(String ipsDebtorBenefServMemberId) {
		this.ipsDebtorBenefServMemberId = ipsDebtorBenefServMemberId;
	}

	public void setIpsDebtorBenefType(String ipsDebtorBenefType) {
		this.ipsDebtorBenefType = ipsDebtorBenefType;
	}

	public void setJopaccPayCat(String jopaccPayCat) {
		this.jopaccPayCat = jopaccPayCat;
	}

	public void setOtpType(String otpType) {
		this.otpType = otpType;
	}

	public void setPasswordOtpValue(String passwordOtpValue) {
		this.passwordOtpValue = passwordOtpValue;
	}

	public void setPaymentDet(String paymentDet) {
		this.paymentDet = paymentDet;
	}

	public void setTraAmount(String traAmount) {
		this.traAmount = traAmount;
	}

	public void setTraCurr(String traCurr) {
		this.traCurr = traCurr;
	}

	public void setTraCurrAltCode(String traCurrAltCode) {
		this.traCurrAltCode = traCurrAltCode;
	}

	public void setTraPurp(String traPurp) {
		this.traPurp = traPurp;
	}
}

/*
 * Response bean adding twenty-seven text fields and one boolean to ResponseCommonDT, carrying
 * amounts, a rate, separate charge lines and the ordCust details. Numeric values arrive as Strings
 * and are handed back as set. The class performs no sums or formatting, so totalCharges is not
 * computed from the individual charge fields. Many names match BLCTransferConfReqDT, though the
 * rate here is exRate rather than exchRate.
 */
package com.bratavik.ws.datatransfer.blc;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class BLCTransferConfRespDT extends ResponseCommonDT {
	/**
	 * Pins the serialized version when ResponseCommonDT makes the class serializable.
	 */
	private static final long serialVersionUID = 1L;
	private String bankingDate;
	/**
	 * benefAmount and equivalentAmount are independent strings with no conversion between them.
	 */
	private String benefAmount;
	/**
	 * The charge fields, from branchCommisionCharges through vatCharges, are independent strings;
	 * this class sums none of them into totalCharges.
	 */
	private String branchCommisionCharges;
	private String centerCommisionCharges;
	private String chargeCurrencyDescription;
	private String corrChg;
	/**
	 * credCurDesc is a text value held apart from the other currency descriptions, and nothing
	 * links them.
	 */
	private String credCurDesc;
	private String customerEmail;
	/**
	 * customerName and customerEmail also exist on the request; here they are stored
	 * independently.
	 */
	private String customerName;
	private String debIBanBBan;
	/**
	 * Stored as given; this class does not calculate it from benefAmount and exRate.
	 */
	private String equivalentAmount;
	private String exchangeCharges;
	/**
	 * Spelled exRate, while the request side uses exchRate, so copies that match names skip it.
	 */
	private String exRate;
	/**
	 * Four separate address lines, each returned as set with no joining or trimming.
	 */
	private String ordCustNameAddress1;
	private String ordCustNameAddress2;
	private String ordCustNameAddress3;
	private String ordCustNameAddress4;
	private String ordCustOptCode;
	private String orderCustomerSwift;
	/**
	 * A primitive boolean, so it reads false until setOtpFlag(true) is called, and is never null
	 * like the String fields.
	 */
	private boolean otpFlag;
	/**
	 * Holds text already formatted by whoever sets it; the class applies no number formatting of
	 * its own.
	 */
	private String paymentAmountFormatted;
	private String paymentCurrencyDescription;
	private String postTelexCharges;
	/**
	 * stampsCharges, postTelexCharges and vatCharges each read as null, not zero, when the
	 * producer leaves them unset.
	 */
	private String stampsCharges;
	private String totalCharges;
	/**
	 * Same name as the request field, but the two objects hold separate references, so setting one
	 * does not change the other.
	 */
	private String totalDebitAmount;
	/**
	 * Free text; no allowed values are enforced.
	 */
	private String transferType;
	private String vatCharges;

	public String getBankingDate() {
		return bankingDate;
	}

	public String getBenefAmount() {
		return benefAmount;
	}

	public String getBranchCommisionCharges() {
		return branchCommisionCharges;
	}

	public String getCenterCommisionCharges() {
		return centerCommisionCharges;
	}

	public String getChargeCurrencyDescription() {
		return chargeCurrencyDescription;
	}

	public String getCorrChg() {
		return corrChg;
	}

	public String getCredCurDesc() {
		return credCurDesc;
	}

	public String getCustomerEmail() {
		return customerEmail;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getDebIBanBBan() {
		return debIBanBBan;
	}

	public String getEquivalentAmount() {
		return equivalentAmount;
	}

	public String getExchangeCharges() {
		return exchangeCharges;
	}

	public String getExRate() {
		return exRate;
	}

	public String getOrdCustNameAddress1() {
		return ordCustNameAddress1;
	}

	public String getOrdCustNameAddress2() {
		return ordCustNameAddress2;
	}

	public String getOrdCustNameAddress3() {
		return ordCustNameAddress3;
	}

	public String getOrdCustNameAddress4() {
		return ordCustNameAddress4;
	}

	public String getOrdCustOptCode() {
		return ordCustOptCode;
	}

	public String getOrderCustomerSwift() {
		return orderCustomerSwift;
	}

	/**
	 * Named getOtpFlag rather than isOtpFlag; JavaBeans introspection also accepts a get-prefixed
	 * reader for a boolean, so the property is still named otpFlag.
	 */
	public boolean getOtpFlag() {
		return otpFlag;
	}

	public String getPaymentAmountFormatted() {
		return paymentAmountFormatted;
	}

	public String getPaymentCurrencyDescription() {
		return paymentCurrencyDescription;
	}

	public String getPostTelexCharges() {
		return postTelexCharges;
	}

	public String getStampsCharges() {
		return stampsCharges;
	}

	public String getTotalCharges() {
		return totalCharges;
	}

	public String getTotalDebitAmount() {
		return totalDebitAmount;
	}

	public String getTransferType() {
		return transferType;
	}

	public String getVatCharges() {
		return vatCharges;
	}

	public void setBankingDate(String bankingDate) {
		this.bankingDate = bankingDate;
	}

	public void setBenefAmount(String benefAmount) {
		this.benefAmount = benefAmount;
	}

	public void setBranchCommisionCharges(String branchCommisionCharges) {
		this.branchCommisionCharges = branchCommisionCharges;
	}

	public void setCenterCommisionCharges(String centerCommisionCharges) {
		this.centerCommisionCharges = centerCommisionCharges;
	}

	public void setChargeCurrencyDescription(String chargeCurrencyDescription) {
		this.chargeCurrencyDescription = chargeCurrencyDescription;
	}

	public void setCorrChg(String corrChg) {
		this.corrChg = corrChg;
	}

	public void setCredCurDesc(String credCurDesc) {
		this.credCurDesc = credCurDesc;
	}

	public void setCustomerEmail(String customerEmail) {
		this.customerEmail = customerEmail;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setDebIBanBBan(String debIBanBBan) {
		this.debIBanBBan = debIBanBBan;
	}

	public void setEquivalentAmount(String equivalentAmount) {
		this.equivalentAmount = equivalentAmount;
	}

	public void setExchangeCharges(String exchangeCharges) {
		this.exchangeCharges = exchangeCharges;
	}

	public void setExRate(String exRate) {
		this.exRate = exRate;
	}

	public void setOrdCustNameAddress1(String ordCustNameAddress1) {
		this.ordCustNameAddress1 = ordCustNameAddress1;
	}

	public void setOrdCustNameAddress2(String ordCustNameAddress2) {
		this.ordCustNameAddress2 = ordCustNameAddress2;
	}

	public void setOrdCustNameAddress3(String ordCustNameAddress3) {
		this.ordCustNameAddress3 = ordCustNameAddress3;
	}

	public void setOrdCustNameAddress4(String ordCustNameAddress4) {
		this.ordCustNameAddress4 = ordCustNameAddress4;
	}

	public void setOrdCustOptCode(String ordCustOptCode) {
		this.ordCustOptCode = ordCustOptCode;
	}

	public void setOrderCustomerSwift(String orderCustomerSwift) {
		this.orderCustomerSwift = orderCustomerSwift;
	}

	public void setOtpFlag(boolean otpFlag) {
		this.otpFlag = otpFlag;
	}

	public void setPaymentAmountFormatted(String paymentAmountFormatted) {
		this.paymentAmountFormatted = paymentAmountFormatted;
	}

	public void setPaymentCurrencyDescription(String paymentCurrencyDescription) {
		this.paymentCurrencyDescription = paymentCurrencyDescription;
	}

	public void setPostTelexCharges(String postTelexCharges) {
		this.postTelexCharges = postTelexCharges;
	}

	public void setStampsCharges(String stampsCharges) {
		this.stampsCharges = stampsCharges;
	}

	public void setTotalCharges(String totalCharges) {
		this.totalCharges = totalCharges;
	}

	public void setTotalDebitAmount(String totalDebitAmount) {
		this.totalDebitAmount = totalDebitAmount;
	}

	public void setTransferType(String transferType) {
		this.transferType = transferType;
	}

	public void setVatCharges(String vatCharges) {
		this.vatCharges = vatCharges;
	}
}

/*
 * Response carrying the bank date and reference key, descriptions of category, currencies and
 * purpose, and the credit and debtor details that match the request's names. It also carries
 * amounts, an exchange rate, and commission, exchange and VAT charges with a total. Every field
 * except otpFlag is a String behind a plain getter and setter. otpFlag is a primitive boolean, so
 * it reads false until set true. No total is computed here; each figure is stored as supplied.
 */
package com.bratavik.ws.datatransfer.instantpay;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class RequestToPaymentRespDT extends ResponseCommonDT {
	/**
	 * Fixed at 1L; a new field read from older serialized data stays at its default, which for
	 * otpFlag means false.
	 */
	private static final long serialVersionUID = 1L;
	private String bankDate;
	private String bankRefKey;
	private String catPayDesc;
	private String chrgCurrDesc;
	/**
	 * comChrageAmount, exchangeChrageAmount and vatChrageAmount sit beside totalChrageAmount, but
	 * the class never adds them up. For example, charges of "1.00", "0.50" and "0.16" make
	 * totalChrageAmount "1.66" only if a producer sets it so.
	 */
	private String comChrageAmount;
	private String creActAddLine1;
	private String creActAddLine2;
	private String creActNameLine1;
	private String creActNameLine2;
	private String creditAlias;
	/**
	 * creditIbanNum is the only credit-side field with no same-named counterpart in
	 * RequestToPaymentReqDT; the other credit and debtor fields share names with the request.
	 */
	private String creditIbanNum;
	private String creditRecordId;
	private String debCurrDesc;
	private String exchangeChrageAmount;
	private String exchangeRate;
	private String ipsDebtorBenefAdd;
	private String ipsDebtorBenefBankBic;
	private String ipsDebtorBenefBankCode;
	private String ipsDebtorBenefIban;
	private String ipsDebtorBenefName;
	private String ipsDebtorBenefNickName;
	private String jopaccPayCat;
	/**
	 * Primitive boolean, not Boolean, so it can never be null; an unset value reads as false.
	 */
	private boolean otpFlag;
	/**
	 * paymentAmount and traAmountFormatted are independent strings; the class derives neither from
	 * the other nor from exchangeRate.
	 */
	private String paymentAmount;
	private String totalChrageAmount;
	private String traAmountFormatted;
	private String traCurrDesc;
	/**
	 * traDate and bankDate are separate text dates with no enforced format.
	 */
	private String traDate;
	private String traPurpDesc;
	private String vatChrageAmount;

	/**
	 * Getters return the stored string as is, or null when it was never set.
	 */
	public String getBankDate() {
		return bankDate;
	}

	public String getBankRefKey() {
		return bankRefKey;
	}

	public String getCatPayDesc() {
		return catPayDesc;
	}

	public String getChrgCurrDesc() {
		return chrgCurrDesc;
	}

	public String getComChrageAmount() {
		return comChrageAmount;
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

	public String getCreditAlias() {
		return creditAlias;
	}

	public String getCreditIbanNum() {
		return creditIbanNum;
	}

	public String getCreditRecordId() {
		return creditRecordId;
	}

	public String getDebCurrDesc() {
		return debCurrDesc;
	}

	public String getExchangeChrageAmount() {
		return exchangeChrageAmount;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public String getIpsDebtorBenefAdd() {
		return ipsDebtorBenefAdd;
	}

	public String getIpsDebtorBenefBankBic() {
		return ipsDebtorBenefBankBic;
	}

	public String getIpsDebtorBenefBankCode() {
		return ipsDebtorBenefBankCode;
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

	public String getJopaccPayCat() {
		return jopaccPayCat;
	}

	/**
	 * JavaBean accessor for the boolean property otpFlag; tools that follow the bean convention
	 * look for the is prefix here.
	 */
	public boolean isOtpFlag() {
		return otpFlag;
	}

	public String getPaymentAmount() {
		return paymentAmount;
	}

	public String getTotalChrageAmount() {
		return totalChrageAmount;
	}

	public String getTraAmountFormatted() {
		return traAmountFormatted;
	}

	public String getTraCurrDesc() {
		return traCurrDesc;
	}

	public String getTraDate() {
		return traDate;
	}

	public String getTraPurpDesc() {
		return traPurpDesc;
	}

	public String getVatChrageAmount() {
		return vatChrageAmount;
	}

	/**
	 * Setters replace the value with the argument, with no checks.
	 */
	public void setBankDate(String bankDate) {
		this.bankDate = bankDate;
	}

	public void setBankRefKey(String bankRefKey) {
		this.bankRefKey = bankRefKey;
	}

	public void setCatPayDesc(String catPayDesc) {
		this.catPayDesc = catPayDesc;
	}

	public void setChrgCurrDesc(String chrgCurrDesc) {
		this.chrgCurrDesc = chrgCurrDesc;
	}

	public void setComChrageAmount(String comChrageAmount) {
		this.comChrageAmount = comChrageAmount;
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

	public void setCreditAlias(String creditAlias) {
		this.creditAlias = creditAlias;
	}

	public void setCreditIbanNum(String creditIbanNum) {
		this.creditIbanNum = creditIbanNum;
	}

	public void setCreditRecordId(String creditRecordId) {
		this.creditRecordId = creditRecordId;
	}

	public void setDebCurrDesc(String debCurrDesc) {
		this.debCurrDesc = debCurrDesc;
	}

	public void setExchangeChrageAmount(String exchangeChrageAmount) {
		this.exchangeChrageAmount = exchangeChrageAmount;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public void setIpsDebtorBenefAdd(String ipsDebtorBenefAdd) {
		this.ipsDebtorBenefAdd = ipsDebtorBenefAdd;
	}

	public void setIpsDebtorBenefBankBic(String ipsDebtorBenefBankBic) {
		this.ipsDebtorBenefBankBic = ipsDebtorBenefBankBic;
	}

	public void setIpsDebtorBenefBankCode(String ipsDebtorBenefBankCode) {
		this.ipsDebtorBenefBankCode = ipsDebtorBenefBankCode;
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

	public void setJopaccPayCat(String jopaccPayCat) {
		this.jopaccPayCat = jopaccPayCat;
	}

	/**
	 * Accepts only true or false, so there is no way to mark the flag as unknown.
	 */
	public void setOtpFlag(boolean otpFlag) {
		this.otpFlag = otpFlag;
	}

	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public void setTotalChrageAmount(String totalChrageAmount) {
		this.totalChrageAmount = totalChrageAmount;
	}

	public void setTraAmountFormatted(String traAmountFormatted) {
		this.traAmountFormatted = traAmountFormatted;
	}

	public void setTraCurrDesc(String traCurrDesc) {
		this.traCurrDesc = traCurrDesc;
	}

	public void setTraDate(String traDate) {
		this.traDate = traDate;
	}

	public void setTraPurpDesc(String traPurpDesc) {
		this.traPurpDesc = traPurpDesc;
	}

	public void setVatChrageAmount(String vatChrageAmount) {
		this.vatChrageAmount = vatChrageAmount;
	}
}

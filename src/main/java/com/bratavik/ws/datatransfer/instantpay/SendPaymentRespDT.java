/*
 * Carries the result of a send-payment call as String properties, plus one boolean otpFlag, added
 * to the fields of ResponseCommonDT. Fields are filled only through setters and returned unchanged
 * by getters, and none is computed from another. bankRefKey and msgId share names with
 * UpdateStatusReqDT. The debit, ipsBenef, jopaccPayCat and totDebAmount fields mirror
 * SendPaymentReqDT.
 */
package com.bratavik.ws.datatransfer.instantpay;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class SendPaymentRespDT extends ResponseCommonDT {
	/**
	 * Fixed serialization version id, left at 1L regardless of field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * UpdateStatusReqDT has fields with the same names as bankRefKey and msgId, but this class
	 * does not copy them there itself.
	 */
	private String bankRefKey;
	private String catPayDesc;
	/**
	 * The currency fields here (chrgCurrDesc, debCurrDesc, traCurrDesc) hold descriptions, unlike
	 * the traCurr code on SendPaymentReqDT.
	 */
	private String chrgCurrDesc;
	/**
	 * The charge amounts comChrageAmount, exchangeChrageAmount, vatChrageAmount and
	 * totalChrageAmount are separate Strings. totalChrageAmount is not summed from the others
	 * here, so nothing checks that the parts add up.
	 */
	private String comChrageAmount;
	private String debActAddLine1;
	private String debActAddLine2;
	/**
	 * debActCusShoName has no counterpart on SendPaymentReqDT and exists only on the response.
	 */
	private String debActCusShoName;
	private String debActNameLine1;
	private String debActNameLine2;
	private String debCurrDesc;
	private String debitAlias;
	private String debitRecordId;
	private String exchangeChrageAmount;
	/**
	 * exchangeRate is text, so no precision is lost or added as it passes through.
	 */
	private String exchangeRate;
	private String ipsBenefAdd;
	private String ipsBenefBankBic;
	private String ipsBenefBankCode;
	private String ipsBenefIban;
	private String ipsBenefName;
	private String ipsBenefNickName;
	private String jopaccPayCat;
	private String msgId;
	/**
	 * This is a primitive boolean, so it reads false until setOtpFlag(true) is called. There is no
	 * unset state separate from false.
	 */
	private boolean otpFlag;
	/**
	 * paymentAmount, totDebAmount and traAmountFormatted are independent Strings.
	 * traAmountFormatted is stored as given, not produced from another field.
	 */
	private String paymentAmount;
	private String totalChrageAmount;
	private String totDebAmount;
	private String traAmountFormatted;
	private String traCurrDesc;
	private String traPurpDesc;
	private String vatChrageAmount;

	/**
	 * Getters return the stored value, or null for any String field never set.
	 */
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

	public String getDebActAddLine1() {
		return debActAddLine1;
	}

	public String getDebActAddLine2() {
		return debActAddLine2;
	}

	public String getDebActCusShoName() {
		return debActCusShoName;
	}

	public String getDebActNameLine1() {
		return debActNameLine1;
	}

	public String getDebActNameLine2() {
		return debActNameLine2;
	}

	public String getDebCurrDesc() {
		return debCurrDesc;
	}

	public String getDebitAlias() {
		return debitAlias;
	}

	public String getDebitRecordId() {
		return debitRecordId;
	}

	public String getExchangeChrageAmount() {
		return exchangeChrageAmount;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public String getIpsBenefAdd() {
		return ipsBenefAdd;
	}

	public String getIpsBenefBankBic() {
		return ipsBenefBankBic;
	}

	public String getIpsBenefBankCode() {
		return ipsBenefBankCode;
	}

	public String getIpsBenefIban() {
		return ipsBenefIban;
	}

	public String getIpsBenefName() {
		return ipsBenefName;
	}

	public String getIpsBenefNickName() {
		return ipsBenefNickName;
	}

	public String getJopaccPayCat() {
		return jopaccPayCat;
	}

	public String getMsgId() {
		return msgId;
	}

	/**
	 * The is-prefix makes bean-style tooling see this as the boolean property otpFlag.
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

	public String getTotDebAmount() {
		return totDebAmount;
	}

	public String getTraAmountFormatted() {
		return traAmountFormatted;
	}

	public String getTraCurrDesc() {
		return traCurrDesc;
	}

	public String getTraPurpDesc() {
		return traPurpDesc;
	}

	public String getVatChrageAmount() {
		return vatChrageAmount;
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

	public void setDebActAddLine1(String debActAddLine1) {
		this.debActAddLine1 = debActAddLine1;
	}

	public void setDebActAddLine2(String debActAddLine2) {
		this.debActAddLine2 = debActAddLine2;
	}

	public void setDebActCusShoName(String debActCusShoName) {
		this.debActCusShoName = debActCusShoName;
	}

	public void setDebActNameLine1(String debActNameLine1) {
		this.debActNameLine1 = debActNameLine1;
	}

	public void setDebActNameLine2(String debActNameLine2) {
		this.debActNameLine2 = debActNameLine2;
	}

	public void setDebCurrDesc(String debCurrDesc) {
		this.debCurrDesc = debCurrDesc;
	}

	public void setDebitAlias(String debitAlias) {
		this.debitAlias = debitAlias;
	}

	public void setDebitRecordId(String debitRecordId) {
		this.debitRecordId = debitRecordId;
	}

	public void setExchangeChrageAmount(String exchangeChrageAmount) {
		this.exchangeChrageAmount = exchangeChrageAmount;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public void setIpsBenefAdd(String ipsBenefAdd) {
		this.ipsBenefAdd = ipsBenefAdd;
	}

	public void setIpsBenefBankBic(String ipsBenefBankBic) {
		this.ipsBenefBankBic = ipsBenefBankBic;
	}

	public void setIpsBenefBankCode(String ipsBenefBankCode) {
		this.ipsBenefBankCode = ipsBenefBankCode;
	}

	public void setIpsBenefIban(String ipsBenefIban) {
		this.ipsBenefIban = ipsBenefIban;
	}

	public void setIpsBenefName(String ipsBenefName) {
		this.ipsBenefName = ipsBenefName;
	}

	public void setIpsBenefNickName(String ipsBenefNickName) {
		this.ipsBenefNickName = ipsBenefNickName;
	}

	public void setJopaccPayCat(String jopaccPayCat) {
		this.jopaccPayCat = jopaccPayCat;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setOtpFlag(boolean otpFlag) {
		this.otpFlag = otpFlag;
	}

	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public void setTotalChrageAmount(String totalChrageAmount) {
		this.totalChrageAmount = totalChrageAmount;
	}

	public void setTotDebAmount(String totDebAmount) {
		this.totDebAmount = totDebAmount;
	}

	public void setTraAmountFormatted(String traAmountFormatted) {
		this.traAmountFormatted = traAmountFormatted;
	}

	public void setTraCurrDesc(String traCurrDesc) {
		this.traCurrDesc = traCurrDesc;
	}

	public void setTraPurpDesc(String traPurpDesc) {
		this.traPurpDesc = traPurpDesc;
	}

	public void setVatChrageAmount(String vatChrageAmount) {
		this.vatChrageAmount = vatChrageAmount;
	}
}

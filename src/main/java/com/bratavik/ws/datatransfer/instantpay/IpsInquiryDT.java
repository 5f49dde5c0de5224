/*
 * Serializable row describing one payment in an inquiry result: parties, amounts, charges,
 * currencies, status, expiry and return details. Every field is a String with a plain getter and
 * setter. Amounts, rates and dates are therefore carried as text exactly as supplied, with no
 * parsing, formatting or validation. Instances appear as elements of the incoming-payment list and
 * the request list of the inquiry responses in this package.
 */
package com.bratavik.ws.datatransfer.instantpay;

import java.io.Serializable;

public class IpsInquiryDT implements Serializable {
	/**
	 * Fixed at 1L so Java serialization does not derive an ID from the class shape. Adding or
	 * removing a field keeps older streams readable, with missing fields left null, but changing a
	 * field's type does not.
	 */
	private static final long serialVersionUID = 1L;
	private String chgCurDesc;
	/**
	 * Charge and exchange amounts are text, so a value such as "12.50" is returned character for
	 * character. Any arithmetic must parse it first and handle null.
	 */
	private String comChgAmount;
	private String creCurDesc;
	private String exchangeRate;
	private String exhChgAmount;
	/**
	 * expiryDate and expiryFlag are set independently; nothing here keeps them consistent with
	 * each other.
	 */
	private String expiryDate;
	private String expiryFlag;
	private String instructionId;
	private String payAmount;
	private String payeeAcct;
	private String payeeAlias;
	private String payerAcct;
	private String payerAdd;
	private String payerAlias;
	private String payerName;
	private String paymentType;
	/**
	 * payStatusCode and payStatusDesc are independent strings; changing one does not update the
	 * other.
	 */
	private String payStatusCode;
	private String payStatusDesc;
	private String rejectionReason;
	/**
	 * relRef shares its name with the filter in GetInOutPaymentsReqDT, but no code here links the
	 * two.
	 */
	private String relRef;
	private String remInfo;
	/**
	 * The four return fields stay null unless a producer sets them, so readers must allow for null
	 * on rows where they were never filled.
	 */
	private String returnAmt;
	private String returnExhgRate;
	private String returnMotivesTabEnt;
	private String returnPayAmt;
	private String senderBankBic;
	private String senderBankName;
	/**
	 * traAmountNotFormatted and traAmountOriginal sit beside payAmount as separate strings. The
	 * class derives none of them from another, so each must be filled on its own.
	 */
	private String traAmountNotFormatted;
	private String traAmountOriginal;
	private String traCurDesc;
	private String transDate;
	private String vatChgAmount;

	/**
	 * Getters return the stored value directly; a field that was never set returns null.
	 */
	public String getChgCurDesc() {
		return chgCurDesc;
	}

	public String getComChgAmount() {
		return comChgAmount;
	}

	public String getCreCurDesc() {
		return creCurDesc;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public String getExhChgAmount() {
		return exhChgAmount;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getExpiryFlag() {
		return expiryFlag;
	}

	public String getInstructionId() {
		return instructionId;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public String getPayeeAcct() {
		return payeeAcct;
	}

	public String getPayeeAlias() {
		return payeeAlias;
	}

	public String getPayerAcct() {
		return payerAcct;
	}

	public String getPayerAdd() {
		return payerAdd;
	}

	public String getPayerAlias() {
		return payerAlias;
	}

	public String getPayerName() {
		return payerName;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public String getPayStatusCode() {
		return payStatusCode;
	}

	public String getPayStatusDesc() {
		return payStatusDesc;
	}

	public String getRejectionReason() {
		return rejectionReason;
	}

	public String getRelRef() {
		return relRef;
	}

	public String getRemInfo() {
		return remInfo;
	}

	public String getReturnAmt() {
		return returnAmt;
	}

	public String getReturnExhgRate() {
		return returnExhgRate;
	}

	public String getReturnMotivesTabEnt() {
		return returnMotivesTabEnt;
	}

	public String getReturnPayAmt() {
		return returnPayAmt;
	}

	public String getSenderBankBic() {
		return senderBankBic;
	}

	public String getSenderBankName() {
		return senderBankName;
	}

	public String getTraAmountNotFormatted() {
		return traAmountNotFormatted;
	}

	public String getTraAmountOriginal() {
		return traAmountOriginal;
	}

	public String getTraCurDesc() {
		return traCurDesc;
	}

	public String getTransDate() {
		return transDate;
	}

	public String getVatChgAmount() {
		return vatChgAmount;
	}

	/**
	 * Setters overwrite without checks: passing null clears the field, and an empty string is
	 * stored as empty.
	 */
	public void setChgCurDesc(String chgCurDesc) {
		this.chgCurDesc = chgCurDesc;
	}

	public void setComChgAmount(String comChgAmount) {
		this.comChgAmount = comChgAmount;
	}

	public void setCreCurDesc(String creCurDesc) {
		this.creCurDesc = creCurDesc;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public void setExhChgAmount(String exhChgAmount) {
		this.exhChgAmount = exhChgAmount;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setExpiryFlag(String expiryFlag) {
		this.expiryFlag = expiryFlag;
	}

	public void setInstructionId(String instructionId) {
		this.instructionId = instructionId;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public void setPayeeAcct(String payeeAcct) {
		this.payeeAcct = payeeAcct;
	}

	public void setPayeeAlias(String payeeAlias) {
		this.payeeAlias = payeeAlias;
	}

	public void setPayerAcct(String payerAcct) {
		this.payerAcct = payerAcct;
	}

	public void setPayerAdd(String payerAdd) {
		this.payerAdd = payerAdd;
	}

	public void setPayerAlias(String payerAlias) {
		this.payerAlias = payerAlias;
	}

	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public void setPayStatusCode(String payStatusCode) {
		this.payStatusCode = payStatusCode;
	}

	public void setPayStatusDesc(String payStatusDesc) {
		this.payStatusDesc = payStatusDesc;
	}

	public void setRejectionReason(String rejectionReason) {
		this.rejectionReason = rejectionReason;
	}

	public void setRelRef(String relRef) {
		this.relRef = relRef;
	}

	public void setRemInfo(String remInfo) {
		this.remInfo = remInfo;
	}

	public void setReturnAmt(String returnAmt) {
		this.returnAmt = returnAmt;
	}

	public void setReturnExhgRate(String returnExhgRate) {
		this.returnExhgRate = returnExhgRate;
	}

	public void setReturnMotivesTabEnt(String returnMotivesTabEnt) {
		this.returnMotivesTabEnt = returnMotivesTabEnt;
	}

	public void setReturnPayAmt(String returnPayAmt) {
		this.returnPayAmt = returnPayAmt;
	}

	public void setSenderBankBic(String senderBankBic) {
		this.senderBankBic = senderBankBic;
	}

	public void setSenderBankName(String senderBankName) {
		this.senderBankName = senderBankName;
	}

	public void setTraAmountNotFormatted(String traAmountNotFormatted) {
		this.traAmountNotFormatted = traAmountNotFormatted;
	}

	public void setTraAmountOriginal(String traAmountOriginal) {
		this.traAmountOriginal = traAmountOriginal;
	}

	public void setTraCurDesc(String traCurDesc) {
		this.traCurDesc = traCurDesc;
	}

	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}

	public void setVatChgAmount(String vatChgAmount) {
		this.vatChgAmount = vatChgAmount;
	}
}

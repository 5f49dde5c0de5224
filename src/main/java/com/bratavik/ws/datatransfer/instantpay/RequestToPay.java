/*
 * Serializable row for one request-to-pay entry as listed in RequestToPayRespDT: debit account,
 * beneficiary identity and alias, amounts and charges, purpose, status, rejection reason and
 * request date. Its fields match IpsOutInquiryDT's names except that msgId and relRef are absent.
 * Every field is a String behind a plain getter and setter, so no value is checked or converted
 * here.
 */
package com.bratavik.ws.datatransfer.instantpay;

import java.io.Serializable;

public class RequestToPay implements Serializable {
	/**
	 * Constant 1L keeps the serialized form identified by field layout alone, so renaming a field
	 * drops its value when older data is read.
	 */
	private static final long serialVersionUID = 1L;
	private String acctNum;
	private String benfAddress;
	private String benfAliasTypeDesc;
	private String benfAliasValue;
	private String benfIban;
	private String benfName;
	private String chgCurDesc;
	private String comChgAmount;
	private String debCurDesc;
	private String exchangeRate;
	private String exhChgAmount;
	/**
	 * instructionId, payStatusCode and payStatusDesc are separate strings; nothing keeps the
	 * status code and its description in step.
	 */
	private String instructionId;
	/**
	 * Amounts such as payAmount and vatChgAmount are strings, so "0.00", null and an empty string
	 * are three different states that the reader must each handle.
	 */
	private String payAmount;
	private String payStatusCode;
	private String payStatusDesc;
	/**
	 * qrFlag accepts any text, including null; readers decide what counts as set.
	 */
	private String qrFlag;
	/**
	 * rejectionReason is free text stored verbatim and is null for entries where no producer
	 * assigns it.
	 */
	private String rejectionReason;
	private String remInfo;
	/**
	 * reqDate has no enforced format; parse it before comparing dates.
	 */
	private String reqDate;
	private String traAmountOriginal;
	private String traCatDesc;
	private String traCurDesc;
	private String traPurpDesc;
	private String vatChgAmount;

	/**
	 * Each getter returns the field unchanged, or null when it was never set.
	 */
	public String getAcctNum() {
		return acctNum;
	}

	public String getBenfAddress() {
		return benfAddress;
	}

	public String getBenfAliasTypeDesc() {
		return benfAliasTypeDesc;
	}

	public String getBenfAliasValue() {
		return benfAliasValue;
	}

	public String getBenfIban() {
		return benfIban;
	}

	public String getBenfName() {
		return benfName;
	}

	public String getChgCurDesc() {
		return chgCurDesc;
	}

	public String getComChgAmount() {
		return comChgAmount;
	}

	public String getDebCurDesc() {
		return debCurDesc;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public String getExhChgAmount() {
		return exhChgAmount;
	}

	public String getInstructionId() {
		return instructionId;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public String getPayStatusCode() {
		return payStatusCode;
	}

	public String getPayStatusDesc() {
		return payStatusDesc;
	}

	public String getQrFlag() {
		return qrFlag;
	}

	public String getRejectionReason() {
		return rejectionReason;
	}

	public String getRemInfo() {
		return remInfo;
	}

	public String getReqDate() {
		return reqDate;
	}

	public String getTraAmountOriginal() {
		return traAmountOriginal;
	}

	public String getTraCatDesc() {
		return traCatDesc;
	}

	public String getTraCurDesc() {
		return traCurDesc;
	}

	public String getTraPurpDesc() {
		return traPurpDesc;
	}

	public String getVatChgAmount() {
		return vatChgAmount;
	}

	/**
	 * Setters store the argument as is, replacing the previous value.
	 */
	public void setAcctNum(String acctNum) {
		this.acctNum = acctNum;
	}

	public void setBenfAddress(String benfAddress) {
		this.benfAddress = benfAddress;
	}

	public void setBenfAliasTypeDesc(String benfAliasTypeDesc) {
		this.benfAliasTypeDesc = benfAliasTypeDesc;
	}

	public void setBenfAliasValue(String benfAliasValue) {
		this.benfAliasValue = benfAliasValue;
	}

	public void setBenfIban(String benfIban) {
		this.benfIban = benfIban;
	}

	public void setBenfName(String benfName) {
		this.benfName = benfName;
	}

	public void setChgCurDesc(String chgCurDesc) {
		this.chgCurDesc = chgCurDesc;
	}

	public void setComChgAmount(String comChgAmount) {
		this.comChgAmount = comChgAmount;
	}

	public void setDebCurDesc(String debCurDesc) {
		this.debCurDesc = debCurDesc;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public void setExhChgAmount(String exhChgAmount) {
		this.exhChgAmount = exhChgAmount;
	}

	public void setInstructionId(String instructionId) {
		this.instructionId = instructionId;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public void setPayStatusCode(String payStatusCode) {
		this.payStatusCode = payStatusCode;
	}

	public void setPayStatusDesc(String payStatusDesc) {
		this.payStatusDesc = payStatusDesc;
	}

	public void setQrFlag(String qrFlag) {
		this.qrFlag = qrFlag;
	}

	public void setRejectionReason(String rejectionReason) {
		this.rejectionReason = rejectionReason;
	}

	public void setRemInfo(String remInfo) {
		this.remInfo = remInfo;
	}

	public void setReqDate(String reqDate) {
		this.reqDate = reqDate;
	}

	public void setTraAmountOriginal(String traAmountOriginal) {
		this.traAmountOriginal = traAmountOriginal;
	}

	public void setTraCatDesc(String traCatDesc) {
		this.traCatDesc = traCatDesc;
	}

	public void setTraCurDesc(String traCurDesc) {
		this.traCurDesc = traCurDesc;
	}

	public void setTraPurpDesc(String traPurpDesc) {
		this.traPurpDesc = traPurpDesc;
	}

	public void setVatChgAmount(String vatChgAmount) {
		this.vatChgAmount = vatChgAmount;
	}
}

/*
 * Request data object for a bill payment that extends PrePaidBillsSYReqDT with further payment
 * fields, each with a plain getter and setter. It holds state only: setters store values as given,
 * with no validation, conversion or cross-field checks, and getters return the stored references.
 * Callers fill it field by field before passing it on; nothing in the class enforces an order or
 * required fields.
 */
package com.bratavik.mobile.sybill.onetimepayment;

import java.math.BigDecimal;

import org.fenvomex.banking.sep.PrePaidBillsSYReqDT;
import org.fenvomex.banking.sep.webServices.paymentBill.request.types.BkTransRecWithCustTab;

public class PayBillsSYReqNewDT extends PrePaidBillsSYReqDT {
	/**
	 * The only primitive field, so it defaults to false; every other field starts as null until
	 * its setter runs.
	 */
	private boolean fromCustomerProfile;
	private String tokenKey ;
	private String serviceType  ;
	private String serviceDesc ;
	private String billNo ;
	/**
	 * Amounts use BigDecimal to keep exact decimal values; sumDueAmount, sumPaidAmount and
	 * sumFeesAmount are independent, and nothing here computes one from the others.
	 */
	private BigDecimal sumDueAmount;
	private String currCode  ;
	private String branchCode  ;
	private String validationCode   ;
	private String refNum   ;
	/**
	 * The bank date is held as a String, so its format is whatever the caller sets.
	 */
	private String bankDate  ;
	private String serialNumber ;
	private String referenceSequence  ;
	private BigDecimal sumPaidAmount  ;
	private String payMethod  ;
	private String payType  ;
	private String billFlag  ;
	private String accountNum  ;
	private String billingNo   ;
	private BigDecimal sumFeesAmount  ;
	private String projectModel  ;
	private String billerCode;
	private String otpPassword ;
	private String pmtStatus  ;
	private String otpType ;
	private String chanld  ;
	/**
	 * Holds the BkTransRecWithCustTab reference passed to setTransRec, so later changes to that
	 * object are visible through getTransRec.
	 */
	private BkTransRecWithCustTab transRec ;
	/**
	 * Getters return the field as stored, including null for anything never set.
	 */
	public String getTokenKey() {
		return tokenKey;
	}

	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getServiceDesc() {
		return serviceDesc;
	}

	public void setServiceDesc(String serviceDesc) {
		this.serviceDesc = serviceDesc;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public BigDecimal getSumDueAmount() {
		return sumDueAmount;
	}

	/**
	 * Accepts null and any scale; no rounding is applied.
	 */
	public void setSumDueAmount(BigDecimal sumDueAmount) {
		this.sumDueAmount = sumDueAmount;
	}

	public String getCurrCode() {
		return currCode;
	}

	public void setCurrCode(String currCode) {
		this.currCode = currCode;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getValidationCode() {
		return validationCode;
	}

	public void setValidationCode(String validationCode) {
		this.validationCode = validationCode;
	}

	public String getRefNum() {
		return refNum;
	}

	public void setRefNum(String refNum) {
		this.refNum = refNum;
	}

	public String getBankDate() {
		return bankDate;
	}

	public void setBankDate(String bankDate) {
		this.bankDate = bankDate;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getReferenceSequence() {
		return referenceSequence;
	}

	public void setReferenceSequence(String referenceSequence) {
		this.referenceSequence = referenceSequence;
	}

	public BigDecimal getSumPaidAmount() {
		return sumPaidAmount;
	}

	public void setSumPaidAmount(BigDecimal sumPaidAmount) {
		this.sumPaidAmount = sumPaidAmount;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getBillFlag() {
		return billFlag;
	}

	public void setBillFlag(String billFlag) {
		this.billFlag = billFlag;
	}

	public String getAccountNum() {
		return accountNum;
	}

	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}

	public String getBillingNo() {
		return billingNo;
	}

	public void setBillingNo(String billingNo) {
		this.billingNo = billingNo;
	}

	public BigDecimal getSumFeesAmount() {
		return sumFeesAmount;
	}

	public void setSumFeesAmount(BigDecimal sumFeesAmount) {
		this.sumFeesAmount = sumFeesAmount;
	}

	public String getProjectModel() {
		return projectModel;
	}

	public void setProjectModel(String projectModel) {
		this.projectModel = projectModel;
	}


	public String getBillerCode() {
		return billerCode;
	}

	public void setBillerCode(String billerCode) {
		this.billerCode = billerCode;
	}

	public String getOtpPassword() {
		return otpPassword;
	}

	public void setOtpPassword(String otpPassword) {
		this.otpPassword = otpPassword;
	}

	public String getPmtStatus() {
		return pmtStatus;
	}

	public void setPmtStatus(String pmtStatus) {
		this.pmtStatus = pmtStatus;
	}

	public boolean isFromCustomerProfile() {
		return fromCustomerProfile;
	}

	public void setFromCustomerProfile(boolean fromCustomerProfile) {
		this.fromCustomerProfile = fromCustomerProfile;
	}

	public String getChanld() {
		return chanld;
	}

	public void setChanld(String chanld) {
		this.chanld = chanld;
	}

	public BkTransRecWithCustTab getTransRec() {
		return transRec;
	}

	/**
	 * Replaces the whole record reference; passing null clears it.
	 */
	public void setTransRec(BkTransRecWithCustTab transRec) {
		this.transRec = transRec;
	}

	public String getOtpType() {
		return otpType;
	}

	public void setOtpType(String otpType) {
		this.otpType = otpType;
	}
}

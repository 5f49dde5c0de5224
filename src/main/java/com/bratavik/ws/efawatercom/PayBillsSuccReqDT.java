/*
 * Collects the String values for one bill payment: account and billing numbers, flags,
 * denomination, due, fee, paid, minimum and maximum amounts, the inquiry reference, OTP type,
 * transaction password and sequence, the validation code, and service details. All twenty-two
 * fields have setters, but only eight have getters, so most values can be written and not read
 * back through this class. Instances are batched into BulkPaySuccReqDT through its listOfBills
 * field.
 */
package com.bratavik.ws.efawatercom;

import com.bratavik.efawatercom.datatransfer.RequestCommonDT;

public class PayBillsSuccReqDT extends RequestCommonDT {
	/**
	 * The Java serialization version; changing it breaks reading of instances serialized under 1L.
	 */
	private static final long serialVersionUID = 1L;
	private String accountNum;
	private String billFlag;
	/**
	 * billNo and billingNo are separate fields, and only billingNo has a getter.
	 */
	private String billNo;
	private String billerCode;
	private String billingNo;
	private String branchCode;
	private String connModel;
	private String denoFlag;
	private String denomValue;
	/**
	 * dueAmount, feesAmount and paidAmount are independent text values; nothing here adds the due
	 * and fee amounts or compares either with paidAmount.
	 */
	private String dueAmount;
	private String feesAmount;
	private String inqRefNo;
	/**
	 * maxAmount and minAmount are stored only; no setter checks paidAmount against them, so a
	 * paidAmount of "50" is accepted even when maxAmount is "20".
	 */
	private String maxAmount;
	private String minAmount;
	private String otpType;
	private String paidAmount;
	private String projectModel;
	private String serviceType;
	private String serviceTypeDesc;
	/**
	 * Set through its setter, with no getter declared in this class.
	 */
	private String transPassword;
	/**
	 * Kept as a String, so ordering by it compares text rather than numbers: "10" sorts before
	 * "9".
	 */
	private String transSeq;
	private String validationCode;

	public String getAccountNum() {
		return accountNum;
	}

	public String getBillFlag() {
		return billFlag;
	}

	public String getBillingNo() {
		return billingNo;
	}

	public String getDenoFlag() {
		return denoFlag;
	}

	public String getDueAmount() {
		return dueAmount;
	}

	public String getFeesAmount() {
		return feesAmount;
	}

	public String getPaidAmount() {
		return paidAmount;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}

	public void setBillFlag(String billFlag) {
		this.billFlag = billFlag;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public void setBillerCode(String billerCode) {
		this.billerCode = billerCode;
	}

	public void setBillingNo(String billingNo) {
		this.billingNo = billingNo;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setConnModel(String connModel) {
		this.connModel = connModel;
	}

	public void setDenoFlag(String denoFlag) {
		this.denoFlag = denoFlag;
	}

	public void setDenomValue(String denomValue) {
		this.denomValue = denomValue;
	}

	public void setDueAmount(String dueAmount) {
		this.dueAmount = dueAmount;
	}

	public void setFeesAmount(String feesAmount) {
		this.feesAmount = feesAmount;
	}

	public void setInqRefNo(String inqRefNo) {
		this.inqRefNo = inqRefNo;
	}

	public void setMaxAmount(String maxAmount) {
		this.maxAmount = maxAmount;
	}

	public void setMinAmount(String minAmount) {
		this.minAmount = minAmount;
	}

	public void setOtpType(String otpType) {
		this.otpType = otpType;
	}

	public void setPaidAmount(String paidAmount) {
		this.paidAmount = paidAmount;
	}

	public void setProjectModel(String projectModel) {
		this.projectModel = projectModel;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setServiceTypeDesc(String serviceTypeDesc) {
		this.serviceTypeDesc = serviceTypeDesc;
	}

	public void setTransPassword(String transPassword) {
		this.transPassword = transPassword;
	}

	public void setTransSeq(String transSeq) {
		this.transSeq = transSeq;
	}

	public void setValidationCode(String validationCode) {
		this.validationCode = validationCode;
	}
}

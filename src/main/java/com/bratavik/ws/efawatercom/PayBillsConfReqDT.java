/*
 * Collects the String values used to confirm a bill payment: account, biller and billing numbers,
 * flags, denomination value, paid amount, otpType, connModel, branch code, projectModel and
 * serviceType. All twelve fields have setters, but only eight have getters; branchCode, connModel,
 * otpType and projectModel can be written and not read back through this class. Setters store
 * their arguments unchanged, so nulls and empty Strings pass straight through.
 */
package com.bratavik.ws.efawatercom;

import com.bratavik.efawatercom.datatransfer.RequestCommonDT;

public class PayBillsConfReqDT extends RequestCommonDT {
	/**
	 * The Java serialization version; changing it breaks reading of instances serialized under 1L.
	 */
	private static final long serialVersionUID = 1L;
	private String accountNum;
	/**
	 * billFlag and denoFlag are plain Strings; nothing here restricts them to a fixed set of
	 * values.
	 */
	private String billFlag;
	private String billerCode;
	private String billingNo;
	private String branchCode;
	/**
	 * Has a setter and no getter in this class.
	 */
	private String connModel;
	private String denoFlag;
	/**
	 * Text, stored and returned as given, with no check against paidAmount.
	 */
	private String denomValue;
	/**
	 * Has a setter and no getter in this class.
	 */
	private String otpType;
	/**
	 * Stored as text with no parsing, so "5" and "5.000" are kept as different values.
	 */
	private String paidAmount;
	private String projectModel;
	private String serviceType;

	public String getAccountNum() {
		return accountNum;
	}

	public String getBillFlag() {
		return billFlag;
	}

	public String getBillerCode() {
		return billerCode;
	}

	public String getBillingNo() {
		return billingNo;
	}

	public String getDenoFlag() {
		return denoFlag;
	}

	public String getDenomValue() {
		return denomValue;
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
}

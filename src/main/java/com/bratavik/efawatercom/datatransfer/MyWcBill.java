/*
 * Holds one bill's details, all as text: biller, billing and bill numbers, amounts, dates, status,
 * and sender and beneficiary names. Because it is Serializable, it can travel whole in an Intent
 * or Bundle. There is no constructor, and only one setter, so the other fields start null and are
 * never changed by this class's methods.
 */
package com.bratavik.efawatercom.datatransfer;

import java.io.Serializable;

public class MyWcBill implements Serializable {
	private static final long serialVersionUID = 1L;
	private String benAName;
	private String benEName;
	private String benNation;
	private String billNo;
	private String billStatus;
	private String billerCode;
	private String billerDesc;
	private String billingNo;
	private String custName;
	/**
	 * Amounts are kept as unparsed text. Callers must parse them and handle null or non-numeric
	 * values.
	 */
	private String dueAmount;
	/**
	 * Dates are text as well, with no format enforced here.
	 */
	private String dueDate;
	private String feesAmt;
	private String freeText;
	private String inqRefNo;
	private String issueDate;
	private String lower;
	private String nickName;
	private String paidAmount;
	private String receivingCountry;
	private String senderAName;
	private String senderEName;
	private String senderID;
	private String senderIDType;
	private String senderNation;
	private String serviceType;
	private String serviceTypeDesc;
	private String transferReason;
	private String upper;

	public String getBenAName() {
		return benAName;
	}

	public String getBenEName() {
		return benEName;
	}

	public String getBenNation() {
		return benNation;
	}

	public String getBillNo() {
		return billNo;
	}

	public String getBillStatus() {
		return billStatus;
	}

	public String getBillerCode() {
		return billerCode;
	}

	public String getBillerDesc() {
		return billerDesc;
	}

	public String getBillingNo() {
		return billingNo;
	}

	public String getCustName() {
		return custName;
	}

	public String getDueAmount() {
		return dueAmount;
	}

	public String getDueDate() {
		return dueDate;
	}

	public String getFeesAmt() {
		return feesAmt;
	}

	public String getFreeText() {
		return freeText;
	}

	public String getInqRefNo() {
		return inqRefNo;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public String getLower() {
		return lower;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPaidAmount() {
		return paidAmount;
	}

	public String getReceivingCountry() {
		return receivingCountry;
	}

	public String getSenderAName() {
		return senderAName;
	}

	public String getSenderEName() {
		return senderEName;
	}

	public String getSenderID() {
		return senderID;
	}

	public String getSenderIDType() {
		return senderIDType;
	}

	public String getSenderNation() {
		return senderNation;
	}

	public String getServiceType() {
		return serviceType;
	}

	public String getServiceTypeDesc() {
		return serviceTypeDesc;
	}

	public String getTransferReason() {
		return transferReason;
	}

	public String getUpper() {
		return upper;
	}

	/**
	 * The only mutator. It stores the given text unchanged, with no check that it is numeric or in
	 * any range, so the paid amount can differ freely from dueAmount.
	 */
	public void setPaidAmount(String paidAmount) {
		this.paidAmount = paidAmount;
	}
}

/*
 * Holds the shared act* values with biller, billing number, currency and amount Strings, each
 * exposed through a getter. The due, fees, paid and total amounts are stored on their own; nothing
 * here computes totalAmount or compares paidAmount with dueAmount. With no setter or constructor,
 * every field starts as null.
 */
package com.bratavik.ws.datatransfer.workflow;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class WorkflowDetailsDad59RespDT extends ResponseCommonDT {
	/**
	 * The Java serialization version; instances serialized under another value will not
	 * deserialize into this class.
	 */
	private static final long serialVersionUID = 1L;
	private String accountNum;
	private String actFunctionName;
	private String actNextDesc;
	private String actRequstDate;
	private String actStatusDesc;
	private String actTransactionReference;
	private String billerName;
	private String billingNo;
	private String currDesc;
	/**
	 * The four amount fields from here on are independent Strings. For example, dueAmount "10" and
	 * feesAmount "1" do not force totalAmount to "11"; it returns whatever was stored.
	 */
	private String dueAmount;
	private String feesAmount;
	private String initiatorClientID;
	private String paidAmount;
	private String serviceType;
	/**
	 * Stored as given, not derived from dueAmount or feesAmount.
	 */
	private String totalAmount;

	public String getAccountNum() {
		return accountNum;
	}

	public String getActFunctionName() {
		return actFunctionName;
	}

	public String getActNextDesc() {
		return actNextDesc;
	}

	public String getActRequstDate() {
		return actRequstDate;
	}

	public String getActStatusDesc() {
		return actStatusDesc;
	}

	public String getActTransactionReference() {
		return actTransactionReference;
	}

	public String getBillerName() {
		return billerName;
	}

	public String getBillingNo() {
		return billingNo;
	}

	public String getCurrDesc() {
		return currDesc;
	}

	public String getDueAmount() {
		return dueAmount;
	}

	public String getFeesAmount() {
		return feesAmount;
	}

	public String getInitiatorClientID() {
		return initiatorClientID;
	}

	public String getPaidAmount() {
		return paidAmount;
	}

	public String getServiceType() {
		return serviceType;
	}

	public String getTotalAmount() {
		return totalAmount;
	}
}

/*
 * Read-only workflow activity details for a bill or service payment. It holds the company and
 * service names and ids, customer id and number, bill number and value, charges and total amounts,
 * debit account and currency description. It also holds the activity's function, status, next
 * step, date, reference and initiator. Only getters are declared, so unassigned fields read as
 * null.
 */
package com.bratavik.ws.datatransfer.workflow;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class WorkflowDetailsDad46RespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String actCurrDesc;
	private String actFunctionName;
	private String actNextDesc;
	private String actRequstDate;
	private String actStatusDesc;
	private String actTransactionReference;
	private String billNo;
	/**
	 * billNo and billNoVal are separate fields, each returned as stored, with no link between them
	 * enforced here.
	 */
	private String billNoVal;
	private String chargesAmount;
	private String companyName;
	private String customerId;
	private String customerNum;
	private String debitAccount;
	private String initiatorClientID;
	private String serviceId;
	private String serviceName;
	private String serviceNum;
	/**
	 * totalAmount is text and is not computed from chargesAmount or any other field in this class.
	 */
	private String totalAmount;

	public String getActCurrDesc() {
		return actCurrDesc;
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

	public String getBillNo() {
		return billNo;
	}

	public String getBillNoVal() {
		return billNoVal;
	}

	public String getChargesAmount() {
		return chargesAmount;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getCustomerNum() {
		return customerNum;
	}

	public String getDebitAccount() {
		return debitAccount;
	}

	public String getInitiatorClientID() {
		return initiatorClientID;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getServiceNum() {
		return serviceNum;
	}

	public String getTotalAmount() {
		return totalAmount;
	}
}

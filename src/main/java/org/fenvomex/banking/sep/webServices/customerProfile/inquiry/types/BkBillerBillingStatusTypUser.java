/*
 * Serializable read-only record of one biller and billing number with its billing status, payment
 * type and service type, with descriptions for the biller and the service type.
 * BkInquCustProfResponse holds a list of these, and nothing in the class assigns the fields.
 */
package org.fenvomex.banking.sep.webServices.customerProfile.inquiry.types;

import java.io.Serializable;

public class BkBillerBillingStatusTypUser implements Serializable {
	private static final long serialVersionUID = 1L;
	private String billerCode;
	private String billerDesc;
	private String billingNo;
	private String billingStatus;
	private String paymentType;
	private String serviceType;
	private String serviceTypeDesc;

	public String getBillerCode() {
		return billerCode;
	}

	public String getBillerDesc() {
		return billerDesc;
	}

	public String getBillingNo() {
		return billingNo;
	}

	public String getBillingStatus() {
		return billingStatus;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public String getServiceType() {
		return serviceType;
	}

	public String getServiceTypeDesc() {
		return serviceTypeDesc;
	}
}

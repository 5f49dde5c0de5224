/*
 * One transaction record for a bill payment and the element type of BkTransRecWithCustTab's list.
 * It is filled field by field through setters and has no getters. The bill and billing numbers,
 * payment type, status and service type are strings; the due and paid amounts are BigDecimal.
 */
package org.fenvomex.banking.sep.webServices.paymentBill.request.types;

import java.io.Serializable;
import java.math.BigDecimal;

public class BkTransRecWithCustTypUser implements Serializable {
	private static final long serialVersionUID = 1L;
	private String billNo;
	private String billingNo;
	private BigDecimal dueAmt;
	private BigDecimal paidAmt;
	private String paymentType;
	private String pmtStatus;
	private String serviceType;

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public void setBillingNo(String billingNo) {
		this.billingNo = billingNo;
	}

	public void setDueAmt(BigDecimal dueAmt) {
		this.dueAmt = dueAmt;
	}

	public void setPaidAmt(BigDecimal paidAmt) {
		this.paidAmt = paidAmt;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public void setPmtStatus(String pmtStatus) {
		this.pmtStatus = pmtStatus;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
}

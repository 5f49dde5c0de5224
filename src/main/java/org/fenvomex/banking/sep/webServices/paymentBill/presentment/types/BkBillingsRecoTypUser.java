/*
 * One bill record of a presentment answer, Serializable, with identifiers, status, dates and texts
 * as strings and money values as BigDecimal. Every field has a getter, but feeAmount and
 * paidAmount are the only fields that can be set after construction.
 */
package org.fenvomex.banking.sep.webServices.paymentBill.presentment.types;

import java.io.Serializable;
import java.math.BigDecimal;

public class BkBillingsRecoTypUser implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * allowOver and allowPart are strings, not booleans; this class gives them no meaning and
	 * checks no value.
	 */
	private String allowOver;
	private String allowPart;
	private String billNo;
	private String billStatus;
	private String billingNo;
	private BigDecimal dueAmount;
	private String dueDate;
	/**
	 * Held apart from dueAmount; nothing here derives one from the other.
	 */
	private String dueFormatedAmount;
	private BigDecimal feeAmount;
	private String feeFormatedAmount;
	/**
	 * The three payment bounds are stored as given; no order between them is checked here.
	 */
	private BigDecimal highestToOverPay;
	private BigDecimal highestToPay;
	private BigDecimal lowestToPay;
	private String message;
	private String openDate;
	private BigDecimal paidAmount;
	private String serviceType;

	public String getAllowOver() {
		return allowOver;
	}

	public String getAllowPart() {
		return allowPart;
	}

	public String getBillNo() {
		return billNo;
	}

	public String getBillStatus() {
		return billStatus;
	}

	public String getBillingNo() {
		return billingNo;
	}

	public BigDecimal getDueAmount() {
		return dueAmount;
	}

	public String getDueDate() {
		return dueDate;
	}

	public String getDueFormatedAmount() {
		return dueFormatedAmount;
	}

	public BigDecimal getFeeAmount() {
		return feeAmount;
	}

	public String getFeeFormatedAmount() {
		return feeFormatedAmount;
	}

	public BigDecimal getHighestToOverPay() {
		return highestToOverPay;
	}

	public BigDecimal getHighestToPay() {
		return highestToPay;
	}

	public BigDecimal getLowestToPay() {
		return lowestToPay;
	}

	public String getMessage() {
		return message;
	}

	public String getOpenDate() {
		return openDate;
	}

	public BigDecimal getPaidAmount() {
		return paidAmount;
	}

	public String getServiceType() {
		return serviceType;
	}

	/**
	 * Changes feeAmount only; feeFormatedAmount keeps its old text.
	 */
	public void setFeeAmount(BigDecimal feeAmount) {
		this.feeAmount = feeAmount;
	}

	public void setPaidAmount(BigDecimal paidAmount) {
		this.paidAmount = paidAmount;
	}
}

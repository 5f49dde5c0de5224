/*
 * Request adding to RequestCommonDT a biller code, billing and bill numbers, a branch code, a
 * service type, a date range, an inquiry mode, an incPaidBills value and a customer-profile flag.
 * Every value is set through a setter, and billingNo is the only one that can be read back.
 */
package org.fenvomex.banking.sep.webServices.paymentBill.presentment.types;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class BkBillPresentmentInUserNew extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String billNo;
	private String billerCode;
	private String billingNo;
	private String branchCode;
	/**
	 * Both bounds are plain Strings passed through unchanged; their format and their order are up
	 * to the caller.
	 */
	private String dateFrom;
	private String dateTo;
	/**
	 * The one primitive field: it is false unless setFromCustomerProfile(true) is called, while
	 * every String field starts as null.
	 */
	private boolean fromCustomerProfile;
	private String incPaidBills;
	private String inquiryMode;
	private String serviceType;

	public String getBillingNo() {
		return billingNo;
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

	public void setDateFrom(String dateFrom) {
		this.dateFrom = dateFrom;
	}

	public void setDateTo(String dateTo) {
		this.dateTo = dateTo;
	}

	public void setFromCustomerProfile(boolean fromCustomerProfile) {
		this.fromCustomerProfile = fromCustomerProfile;
	}

	public void setIncPaidBills(String incPaidBills) {
		this.incPaidBills = incPaidBills;
	}

	public void setInquiryMode(String inquiryMode) {
		this.inquiryMode = inquiryMode;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
}

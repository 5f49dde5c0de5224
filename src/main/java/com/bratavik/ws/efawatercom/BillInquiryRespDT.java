/*
 * Pairs an inqRefNo String with a list of MyWcBill entries, both read through getters. It extends
 * the ws.datatransfer ResponseCommonDT even though its bill type comes from the efawatercom
 * package.
 */
package com.bratavik.ws.efawatercom;

import com.bratavik.efawatercom.datatransfer.MyWcBill;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class BillInquiryRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String inqRefNo;
	private List<MyWcBill> wcBillInquiryList;

	public String getInqRefNo() {
		return inqRefNo;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it also appear in this object.
	 */
	public List<MyWcBill> getWcBillInquiryList() {
		return wcBillInquiryList;
	}
}

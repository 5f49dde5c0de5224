/*
 * Holds a total amount String, a list of MyWcBill entries, and two pairs of String lists, error
 * codes and error messages, one pair for submit and one for validate. All are read through getters
 * that return the stored references, and each is null on a new instance.
 */
package com.bratavik.ws.efawatercom;

import com.bratavik.efawatercom.datatransfer.MyWcBill;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class BulkInquiryRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	/**
	 * Nothing here keeps submitErrorCodes and submitErrorMsgs the same length, so a caller pairing
	 * them by index must check both sizes first; with 2 codes and 1 message, reading index 1 of
	 * the messages list throws IndexOutOfBoundsException.
	 */
	private List<String> submitErrorCodes;
	private List<String> submitErrorMsgs;
	/**
	 * A single text total; nothing here derives it from wcBillsInfo.
	 */
	private String totalAmount;
	/**
	 * Has the same index-pairing rule with validateErrorMsgs as the submit lists have with each
	 * other.
	 */
	private List<String> validateErrorCodes;
	private List<String> validateErrorMsgs;
	private List<MyWcBill> wcBillsInfo;

	public List<String> getSubmitErrorCodes() {
		return submitErrorCodes;
	}

	public List<String> getSubmitErrorMsgs() {
		return submitErrorMsgs;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public List<String> getValidateErrorCodes() {
		return validateErrorCodes;
	}

	public List<String> getValidateErrorMsgs() {
		return validateErrorMsgs;
	}

	public List<MyWcBill> getWcBillsInfo() {
		return wcBillsInfo;
	}
}

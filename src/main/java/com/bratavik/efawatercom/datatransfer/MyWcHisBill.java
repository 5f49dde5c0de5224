/*
 * Past payment entry with due and paid amounts, payment status and process date. All are kept as
 * unparsed, read-only text.
 */
package com.bratavik.efawatercom.datatransfer;

public class MyWcHisBill {
	private String dueAmount;
	private String paidAmount;
	private String pmtStatus;
	private String processDate;

	public String getDueAmount() {
		return dueAmount;
	}

	public String getPaidAmount() {
		return paidAmount;
	}

	public String getPmtStatus() {
		return pmtStatus;
	}

	public String getProcessDate() {
		return processDate;
	}
}

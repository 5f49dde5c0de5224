/*
 * Request that adds branchCode, currencyCode, custNo, ledCode, subAcctCode and title to
 * RequestCommonDT. The five codes are kept as Strings, so leading zeros survive and no numeric
 * range is checked. title is held the same way, with no length or content check, and any unset
 * field stays null.
 */
package com.bratavik.ws.datatransfer.client;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class RenameAccountReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String branchCode;
	private String currencyCode;
	private String custNo;
	private String ledCode;
	private String subAcctCode;
	private String title;

	public String getBranchCode() {
		return branchCode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getCustNo() {
		return custNo;
	}

	public String getLedCode() {
		return ledCode;
	}

	public String getSubAcctCode() {
		return subAcctCode;
	}

	public String getTitle() {
		return title;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}

	public void setLedCode(String ledCode) {
		this.ledCode = ledCode;
	}

	public void setSubAcctCode(String subAcctCode) {
		this.subAcctCode = subAcctCode;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

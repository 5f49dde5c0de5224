/*
 * Login response carrying bioToken, branch code, customer number, last login date, sesstionNum and
 * user name next to the inherited error fields. All six are Strings, and lastLoginDate is not
 * parsed here, so its format is whatever arrives. Any field left unset is null.
 */
package com.bratavik.ws.datatransfer;

public class LoginRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String bioToken;
	private String branchCode;
	private String customerNo;
	private String lastLoginDate;
	private String sesstionNum;
	private String userName;

	public String getBioToken() {
		return bioToken;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public String getLastLoginDate() {
		return lastLoginDate;
	}

	public String getSesstionNum() {
		return sesstionNum;
	}

	public String getUserName() {
		return userName;
	}

	public void setBioToken(String bioToken) {
		this.bioToken = bioToken;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public void setLastLoginDate(String lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}

	public void setSesstionNum(String sesstionNum) {
		this.sesstionNum = sesstionNum;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}

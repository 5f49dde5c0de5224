/*
 * Holds six string values for an add-customer identification request, on top of whatever common
 * request data RequestCommonDT carries. Each field is read and written only through its own getter
 * and setter, with no checks, so any of them may be null. The class has no XML mapping annotations
 * of its own.
 */
package org.fenvomex.banking.sep.online.cusAdd.types;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class BkSoAddCustIdenRequestUserNew extends RequestCommonDT{
	/**
	 * Fixed stream version identifier, used when instances go through Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	private String	accountNum;
	private String	bankCode;
	private String	branchCode;
	private String	operationFlag;
	private String	sepOnlineRec;
	private String	tokenKey;
	
	public String getAccountNum() {
		return accountNum;
	}
	public String getBankCode() {
		return bankCode;
	}
	public String getBranchCode() {
		return branchCode;
	}
	public String getOperationFlag() {
		return operationFlag;
	}
	public String getSepOnlineRec() {
		return sepOnlineRec;
	}
	public String getTokenKey() {
		return tokenKey;
	}
	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
	public void setOperationFlag(String operationFlag) {
		this.operationFlag = operationFlag;
	}
	public void setSepOnlineRec(String sepOnlineRec) {
		this.sepOnlineRec = sepOnlineRec;
	}
	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}
	@Override
	public String toString() {
		// Lists the fields in a different order from their declaration, prints tokenKey as it is,
		// and then appends the superclass's own string. Null fields appear as the text null.
		return "BkSoAddCustIdenRequestUserNew [bankCode=" + bankCode + ", branchCode=" + branchCode + ", sepOnlineRec="
				+ sepOnlineRec + ", tokenKey=" + tokenKey + ", accountNum=" + accountNum + ", operationFlag="
				+ operationFlag + ", toString()=" + super.toString() + "]";
	}
	
	
	
}

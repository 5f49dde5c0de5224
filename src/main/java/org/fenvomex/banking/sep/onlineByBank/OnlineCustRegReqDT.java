/*
 * Request data object that adds four string fields to the common request fields inherited from
 * RequestCommonDT. The getters and setters do no checks, so any field may be null or empty.
 */
package org.fenvomex.banking.sep.onlineByBank;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class OnlineCustRegReqDT extends RequestCommonDT {

	/**
	 * A fixed serialization id keeps serialized forms compatible while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private String tokenKey;
	private String sepOnlineNo;
	private String accountNum;
	private String operationFlag;

	public String getAccountNum() {
		return accountNum;
	}

	public String getOperationFlag() {
		return operationFlag;
	}

	public String getSepOnlineNo() {
		return sepOnlineNo;
	}

	public String getTokenKey() {
		return tokenKey;
	}

	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}

	public void setOperationFlag(String operationFlag) {
		this.operationFlag = operationFlag;
	}

	public void setSepOnlineNo(String sepOnlineNo) {
		this.sepOnlineNo = sepOnlineNo;
	}

	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}


	/**
	 * Appends super.toString() inside the brackets, so inherited fields follow the four local
	 * ones; null fields print as "null".
	 */
	@Override
	public String toString() {
		return "OnlineCustRegReqDT [tokenKey=" + tokenKey + ", sepOnlineNo=" + sepOnlineNo + ", accountNum="
				+ accountNum + ", operationFlag=" + operationFlag + ", toString()=" + super.toString() + "]";
	}
	
	
}

/*
 * Request carrying four String keys for a status update, added to RequestCommonDT: bankRefKey,
 * branchCode, debitAccount and msgId. bankRefKey and msgId share names with fields on
 * SendPaymentRespDT.
 */
package com.bratavik.ws.datatransfer.instantpay;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class UpdateStatusReqDT extends RequestCommonDT {
	/**
	 * Fixed serialization version id.
	 */
	private static final long serialVersionUID = 1L;
	private String bankRefKey;
	private String branchCode;
	private String debitAccount;
	private String msgId;

	public String getBankRefKey() {
		return bankRefKey;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public String getDebitAccount() {
		return debitAccount;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setBankRefKey(String bankRefKey) {
		this.bankRefKey = bankRefKey;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
}

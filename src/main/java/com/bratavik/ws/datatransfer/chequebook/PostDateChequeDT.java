/*
 * Serializable row held in the list of PostDateChequeRespDT, with accountNo, chequeDate,
 * chequeSeq, traAmt and traDate. Every field is a String, so the amount and both dates have no
 * numeric or date type here, and any comparison or sum needs parsing by the caller. The names
 * accountNo and chequeSeq match those in PostDateChequeReqDT.
 */
package com.bratavik.ws.datatransfer.chequebook;

import java.io.Serializable;

public class PostDateChequeDT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String accountNo;
	private String chequeDate;
	private String chequeSeq;
	private String traAmt;
	private String traDate;

	public String getAccountNo() {
		return accountNo;
	}

	public String getChequeDate() {
		return chequeDate;
	}

	public String getChequeSeq() {
		return chequeSeq;
	}

	public String getTraAmt() {
		return traAmt;
	}

	public String getTraDate() {
		return traDate;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public void setChequeDate(String chequeDate) {
		this.chequeDate = chequeDate;
	}

	public void setChequeSeq(String chequeSeq) {
		this.chequeSeq = chequeSeq;
	}

	public void setTraAmt(String traAmt) {
		this.traAmt = traAmt;
	}

	public void setTraDate(String traDate) {
		this.traDate = traDate;
	}
}

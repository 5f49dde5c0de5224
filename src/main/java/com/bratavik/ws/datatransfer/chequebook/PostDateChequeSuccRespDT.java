/*
 * Response describing one cheque record through eleven String fields: accountNo, bankName,
 * chequeDate, curCode, docNum, draName, draOnBraCode, proCode, proDate, traAmt and traDate. It
 * repeats accountNo, chequeDate, traAmt and traDate from PostDateChequeDT under the same names and
 * adds the rest. No field is typed or validated, so amounts and dates stay text exactly as set,
 * and each accessor only stores or returns its field.
 */
package com.bratavik.ws.datatransfer.chequebook;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class PostDateChequeSuccRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String accountNo;
	private String bankName;
	private String chequeDate;
	private String curCode;
	private String docNum;
	private String draName;
	private String draOnBraCode;
	private String proCode;
	private String proDate;
	/**
	 * The amount is held as text, so summing or comparing it requires parsing first, and its scale
	 * is not fixed here.
	 */
	private String traAmt;
	private String traDate;

	public String getAccountNo() {
		return accountNo;
	}

	public String getBankName() {
		return bankName;
	}

	public String getChequeDate() {
		return chequeDate;
	}

	public String getCurCode() {
		return curCode;
	}

	public String getDocNum() {
		return docNum;
	}

	public String getDraName() {
		return draName;
	}

	public String getDraOnBraCode() {
		return draOnBraCode;
	}

	public String getProCode() {
		return proCode;
	}

	public String getProDate() {
		return proDate;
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

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setChequeDate(String chequeDate) {
		this.chequeDate = chequeDate;
	}

	public void setCurCode(String curCode) {
		this.curCode = curCode;
	}

	public void setDocNum(String docNum) {
		this.docNum = docNum;
	}

	public void setDraName(String draName) {
		this.draName = draName;
	}

	public void setDraOnBraCode(String draOnBraCode) {
		this.draOnBraCode = draOnBraCode;
	}

	public void setProCode(String proCode) {
		this.proCode = proCode;
	}

	public void setProDate(String proDate) {
		this.proDate = proDate;
	}

	public void setTraAmt(String traAmt) {
		this.traAmt = traAmt;
	}

	public void setTraDate(String traDate) {
		this.traDate = traDate;
	}
}

/*
 * Request that adds seven String fields to RequestCommonDT: account number, branch code, cheque
 * book code, a model flag, a count as text, a receiver name and traPassword. Setters store values
 * as given and getters return them, so no rule on these values is applied in this class. It uses
 * the same names as ChequeBookFeesReqDT for accountNumber, chequeBookCode and numOfChequeBookTxt,
 * and the same names as ChequeBookReqDT for accountNumber and traPassword, so values can be copied
 * between them field for field.
 */
package com.bratavik.ws.datatransfer.chequebook;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class ChequeBookSuccReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String accountNumber;
	private String branchCode;
	private String chequeBookCode;
	private String chequeBookModelFlag;
	private String numOfChequeBookTxt;
	private String receiverName;
	private String traPassword;

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public String getChequeBookCode() {
		return chequeBookCode;
	}

	public String getChequeBookModelFlag() {
		return chequeBookModelFlag;
	}

	public String getNumOfChequeBookTxt() {
		return numOfChequeBookTxt;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public String getTraPassword() {
		return traPassword;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setChequeBookCode(String chequeBookCode) {
		this.chequeBookCode = chequeBookCode;
	}

	public void setChequeBookModelFlag(String chequeBookModelFlag) {
		this.chequeBookModelFlag = chequeBookModelFlag;
	}

	public void setNumOfChequeBookTxt(String numOfChequeBookTxt) {
		this.numOfChequeBookTxt = numOfChequeBookTxt;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public void setTraPassword(String traPassword) {
		this.traPassword = traPassword;
	}
}

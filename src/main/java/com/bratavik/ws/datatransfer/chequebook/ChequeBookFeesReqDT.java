/*
 * Request that adds an account number, a cheque book code, a count given as text and an otpType to
 * RequestCommonDT. The count is a String, so it is passed on exactly as set and never parsed here.
 * Any field left unset stays null.
 */
package com.bratavik.ws.datatransfer.chequebook;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class ChequeBookFeesReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String accountNumber;
	private String chequeBookCode;
	private String numOfChequeBookTxt;
	private String otpType;

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getChequeBookCode() {
		return chequeBookCode;
	}

	public String getNumOfChequeBookTxt() {
		return numOfChequeBookTxt;
	}

	public String getOtpType() {
		return otpType;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setChequeBookCode(String chequeBookCode) {
		this.chequeBookCode = chequeBookCode;
	}

	public void setNumOfChequeBookTxt(String numOfChequeBookTxt) {
		this.numOfChequeBookTxt = numOfChequeBookTxt;
	}

	public void setOtpType(String otpType) {
		this.otpType = otpType;
	}
}

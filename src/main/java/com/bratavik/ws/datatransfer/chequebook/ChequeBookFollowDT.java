/*
 * One row of the list in ChequeBookFollowRespDT, holding an account number, a request date, a
 * request source and a status, all as Strings. Dates and statuses are not parsed or validated
 * here, so their format is whatever the producer sets.
 */
package com.bratavik.ws.datatransfer.chequebook;

public class ChequeBookFollowDT {
	private String accountNum;
	private String requestDate;
	private String requestSource;
	private String status;

	public String getAccountNum() {
		return accountNum;
	}

	public String getRequestDate() {
		return requestDate;
	}

	public String getRequestSource() {
		return requestSource;
	}

	public String getStatus() {
		return status;
	}

	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}

	public void setRequestDate(String requestDate) {
		this.requestDate = requestDate;
	}

	public void setRequestSource(String requestSource) {
		this.requestSource = requestSource;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

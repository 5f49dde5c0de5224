/*
 * Response holding loan and installment lists plus a secCode string, readable only through
 * getters.
 */
package com.bratavik.ws.datatransfer.loan;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class LoanRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<InstallmentDT> installmentList;
	private List<LoanDT> loanList;
	private String secCode;

	public List<InstallmentDT> getInstallmentList() {
		// Returns the stored list itself, not a copy, or null if none was assigned.
		return installmentList;
	}

	public List<LoanDT> getLoanList() {
		return loanList;
	}

	public String getSecCode() {
		return secCode;
	}
}

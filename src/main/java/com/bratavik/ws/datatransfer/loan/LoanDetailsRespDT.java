/*
 * Response object carrying one loan's details on top of what ResponseCommonDT provides: amounts,
 * rate, dates, installment counts, status and paired balances. Every value is a String behind a
 * getter, and this class declares no setters. Many figures come in pairs suffixed ArrAcnt and
 * LoanAcnt, so a caller reading a balance must pick the suffix it needs.
 */
package com.bratavik.ws.datatransfer.loan;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class LoanDetailsRespDT extends ResponseCommonDT {
	/**
	 * Serialization version id for this class; changing it makes instances serialized under the
	 * old id fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String accountNumber;
	/**
	 * The ArrAcnt and LoanAcnt fields from here on come in matched pairs for the same figure; a
	 * new figure added the same way keeps both variants side by side for readers.
	 */
	private String commissionAccruedAmountArrAcnt;
	private String commissionAccruedAmountLoanAcnt;
	private String commissionBalanceArrAcnt;
	private String commissionBalanceLoanAcnt;
	private String currentBalanceArrAcnt;
	private String currentBalanceLoanAcnt;
	private String firstInstallmentDate;
	private String interestAccruedAmountArrAcnt;
	private String interestAccruedAmountLoanAcnt;
	/**
	 * Amounts, rate and counts are Strings, so no parsing, scale or range check happens here; a
	 * null, empty or non-numeric value is returned exactly as stored, and code that adds or
	 * compares them must parse first.
	 */
	private String loanAmount;
	private String loanInterestRate;
	private String loanStatus;
	private String maturityDate;
	private String numberOfActiveInstallments;
	private String numberOfArrearsInstallments;
	private String numberOfSettledInstallments;
	private String referenceKey;
	private String totalAmountToBeSettled;
	private String totalScheduledInterestArrAcnt;
	private String totalScheduledInterestLoanAcnt;
	private String vatBalanceArrAcnt;
	private String vatBalanceLoanAcnt;

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getCommissionAccruedAmountArrAcnt() {
		return commissionAccruedAmountArrAcnt;
	}

	public String getCommissionAccruedAmountLoanAcnt() {
		return commissionAccruedAmountLoanAcnt;
	}

	public String getCommissionBalanceArrAcnt() {
		return commissionBalanceArrAcnt;
	}

	public String getCommissionBalanceLoanAcnt() {
		return commissionBalanceLoanAcnt;
	}

	public String getCurrentBalanceArrAcnt() {
		return currentBalanceArrAcnt;
	}

	public String getCurrentBalanceLoanAcnt() {
		return currentBalanceLoanAcnt;
	}

	public String getFirstInstallmentDate() {
		return firstInstallmentDate;
	}

	public String getInterestAccruedAmountArrAcnt() {
		return interestAccruedAmountArrAcnt;
	}

	public String getInterestAccruedAmountLoanAcnt() {
		return interestAccruedAmountLoanAcnt;
	}

	public String getLoanAmount() {
		return loanAmount;
	}

	public String getLoanInterestRate() {
		return loanInterestRate;
	}

	public String getLoanStatus() {
		return loanStatus;
	}

	public String getMaturityDate() {
		return maturityDate;
	}

	public String getNumberOfActiveInstallments() {
		return numberOfActiveInstallments;
	}

	public String getNumberOfArrearsInstallments() {
		return numberOfArrearsInstallments;
	}

	public String getNumberOfSettledInstallments() {
		return numberOfSettledInstallments;
	}

	public String getReferenceKey() {
		return referenceKey;
	}

	public String getTotalAmountToBeSettled() {
		return totalAmountToBeSettled;
	}

	public String getTotalScheduledInterestArrAcnt() {
		return totalScheduledInterestArrAcnt;
	}

	public String getTotalScheduledInterestLoanAcnt() {
		return totalScheduledInterestLoanAcnt;
	}

	public String getVatBalanceArrAcnt() {
		return vatBalanceArrAcnt;
	}

	public String getVatBalanceLoanAcnt() {
		return vatBalanceLoanAcnt;
	}
}

/*
 * Read-only, serializable holder for one loan's summary values, each kept as a String and exposed
 * only through getters.
 */
package com.bratavik.ws.datatransfer.loan;

import java.io.Serializable;

public class LoanDT implements Serializable {
	/**
	 * Fixed serialization version id; keep it unchanged while the field layout stays compatible,
	 * because a changed id makes Java reject instances serialized before the change.
	 */
	private static final long serialVersionUID = 1L;
	private String amount;
	private String branchCode;
	private String custNo;
	private String loanDescription;
	private String loanLedgerDesc;
	private String numberOfInstallment;
	private String numberOfSettledIns;
	private String refKey;

	public String getAmount() {
		return amount;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public String getCustNo() {
		return custNo;
	}

	public String getLoanDescription() {
		return loanDescription;
	}

	public String getLoanLedgerDesc() {
		return loanLedgerDesc;
	}

	public String getNumberOfInstallment() {
		return numberOfInstallment;
	}

	public String getNumberOfSettledIns() {
		return numberOfSettledIns;
	}

	public String getRefKey() {
		return refKey;
	}
}

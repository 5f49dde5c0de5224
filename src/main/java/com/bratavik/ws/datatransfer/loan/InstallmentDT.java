/*
 * Describes one loan installment as seven strings read through getters: a sequence, a status, a
 * maturity date and four balances. The balances stay text, so nothing here computes
 * installmentBalance from principleBalance, interestBalance and insuranceBalance, and any
 * arithmetic needs parsing first; likewise "10" sorts before "9" if sequences are compared as
 * Strings.
 */
package com.bratavik.ws.datatransfer.loan;

public class InstallmentDT {
	private String installmentBalance;
	private String installmentSequence;
	private String installmentStatus;
	private String insuranceBalance;
	private String interestBalance;
	private String maturityDate;
	private String principleBalance;

	public String getInstallmentBalance() {
		return installmentBalance;
	}

	public String getInstallmentSequence() {
		return installmentSequence;
	}

	public String getInstallmentStatus() {
		return installmentStatus;
	}

	public String getInsuranceBalance() {
		return insuranceBalance;
	}

	public String getInterestBalance() {
		return interestBalance;
	}

	public String getMaturityDate() {
		return maturityDate;
	}

	public String getPrincipleBalance() {
		return principleBalance;
	}
}

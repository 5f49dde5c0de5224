/*
 * Write-only request holder for a local transfer submission, filled field by field through
 * setters. It covers the debit and credit accounts, the beneficiary's details and bank, the
 * amount, currency, charge type and purpose, and the save and new-beneficiary choices. Each setter
 * stores its argument unchanged, with no validation, trimming or conversion. Null and empty
 * strings pass through as given, and calling a setter twice keeps only the last value.
 */
package com.bratavik.ws.datatransfer.transfers;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class TransLocalSuccReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String bankBra;
	private String beneficiaryAddress;
	private String beneficiaryBankCode;
	private String beneficiaryBankName;
	private String beneficiaryBicCode;
	private String beneficiaryCat;
	private String beneficiaryCountry;
	private String beneficiaryId;
	private String beneficiaryName;
	private String beneficiaryNickName;
	/**
	 * The two phone slots are set independently, and either may be left null.
	 */
	private String benfTel1;
	private String benfTel2;
	private String branchCode;
	private String chargeType;
	/**
	 * The credit account number and the credit IBAN/BBAN each have their own setter, and the class
	 * does not check that they refer to the same account.
	 */
	private String creditAccount;
	private String creditIbanBban;
	private String debitAccount;
	/**
	 * funFlag, newBenfFlag and saveBeneficiary are Strings rather than booleans, so any text is
	 * accepted; which values are meaningful is decided by whatever reads the request, not here.
	 */
	private String funFlag;
	private String newBenfFlag;
	private String paymentDetails;
	private String saveBeneficiary;
	private String sourceNarr;
	private String traType;
	/**
	 * The amount is text, so no parsing or range check happens here; a malformed or negative value
	 * is stored as given.
	 */
	private String transferAmount;
	private String transferCurrency;
	private String transferCurrencyDescription;
	/**
	 * This is an ordinary String field with a plain setter; the class applies no masking or
	 * clearing to it.
	 */
	private String transferPassword;
	private String transferPurpose;

	public void setBankBra(String bankBra) {
		this.bankBra = bankBra;
	}

	public void setBeneficiaryAddress(String beneficiaryAddress) {
		this.beneficiaryAddress = beneficiaryAddress;
	}

	public void setBeneficiaryBankCode(String beneficiaryBankCode) {
		this.beneficiaryBankCode = beneficiaryBankCode;
	}

	public void setBeneficiaryBankName(String beneficiaryBankName) {
		this.beneficiaryBankName = beneficiaryBankName;
	}

	public void setBeneficiaryBicCode(String beneficiaryBicCode) {
		this.beneficiaryBicCode = beneficiaryBicCode;
	}

	public void setBeneficiaryCat(String beneficiaryCat) {
		this.beneficiaryCat = beneficiaryCat;
	}

	public void setBeneficiaryCountry(String beneficiaryCountry) {
		this.beneficiaryCountry = beneficiaryCountry;
	}

	public void setBeneficiaryId(String beneficiaryId) {
		this.beneficiaryId = beneficiaryId;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	public void setBeneficiaryNickName(String beneficiaryNickName) {
		this.beneficiaryNickName = beneficiaryNickName;
	}

	public void setBenfTel1(String benfTel1) {
		this.benfTel1 = benfTel1;
	}

	public void setBenfTel2(String benfTel2) {
		this.benfTel2 = benfTel2;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public void setCreditAccount(String creditAccount) {
		this.creditAccount = creditAccount;
	}

	public void setCreditIbanBban(String creditIbanBban) {
		this.creditIbanBban = creditIbanBban;
	}

	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}

	public void setFunFlag(String funFlag) {
		this.funFlag = funFlag;
	}

	public void setNewBenfFlag(String newBenfFlag) {
		this.newBenfFlag = newBenfFlag;
	}

	public void setPaymentDetails(String paymentDetails) {
		this.paymentDetails = paymentDetails;
	}

	public void setSaveBeneficiary(String saveBeneficiary) {
		this.saveBeneficiary = saveBeneficiary;
	}

	public void setSourceNarr(String sourceNarr) {
		this.sourceNarr = sourceNarr;
	}

	public void setTraType(String traType) {
		this.traType = traType;
	}

	public void setTransferAmount(String transferAmount) {
		this.transferAmount = transferAmount;
	}

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}

	public void setTransferCurrencyDescription(String transferCurrencyDescription) {
		this.transferCurrencyDescription = transferCurrencyDescription;
	}

	public void setTransferPassword(String transferPassword) {
		this.transferPassword = transferPassword;
	}

	public void setTransferPurpose(String transferPurpose) {
		this.transferPurpose = transferPurpose;
	}
}

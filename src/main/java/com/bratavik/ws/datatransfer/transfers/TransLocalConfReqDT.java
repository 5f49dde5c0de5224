/*
 * Confirmation request for a TransLocal transfer, the widest request here. It carries debit and
 * credit accounts, amount and currency, chargeType, sourceNarr and targetNarr, traPrps and
 * traType, remarks, otpType, and branch data. It also holds a full beneficiary block with bank,
 * BIC code, country, address, id, name and nickname, plus flags for new and saved beneficiaries.
 * Every field is set through a setter; getters exist only for the beneficiary fields, chargeType,
 * creditAccount, remarks, saveBeneficiary and sourceNarr.
 */
package com.bratavik.ws.datatransfer.transfers;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class TransLocalConfReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	/**
	 * bankBra has a setter but no getter and is separate from branchCode; neither value is derived
	 * from the other here.
	 */
	private String bankBra;
	private String beneficiaryAddress;
	private String beneficiaryBankCode;
	private String beneficiaryBankName;
	private String beneficiaryBicCode;
	private String beneficiaryCat;
	private String beneficiaryCountry;
	private String beneficiaryId;
	private String beneficiaryName;
	/**
	 * This class names the field beneficiaryNickName, while the TransInside requests use
	 * beneficiaryNick, so name-based copying between them will not carry the nickname across.
	 */
	private String beneficiaryNickName;
	private String branchCode;
	private String chargeType;
	private String creditAccount;
	private String debitAccount;
	/**
	 * funFlag, newBenfFlag and saveBeneficiary are strings, so their allowed values come from the
	 * code that fills and reads them; of the three, only saveBeneficiary can be read back.
	 */
	private String funFlag;
	private String newBenfFlag;
	private String otpType;
	private String remarks;
	private String saveBeneficiary;
	/**
	 * sourceNarr has a getter while targetNarr does not, so only sourceNarr can be read back from
	 * this object.
	 */
	private String sourceNarr;
	private String targetNarr;
	private String traPrps;
	private String traType;
	/**
	 * transferAmount, transferCurrency and debitAccount have no getters here, so of the two
	 * accounts only creditAccount can be read back, and the amount cannot be read at all.
	 */
	private String transferAmount;
	private String transferCurrency;

	public String getBeneficiaryAddress() {
		return beneficiaryAddress;
	}

	public String getBeneficiaryBankCode() {
		return beneficiaryBankCode;
	}

	public String getBeneficiaryBankName() {
		return beneficiaryBankName;
	}

	public String getBeneficiaryBicCode() {
		return beneficiaryBicCode;
	}

	public String getBeneficiaryCat() {
		return beneficiaryCat;
	}

	public String getBeneficiaryCountry() {
		return beneficiaryCountry;
	}

	public String getBeneficiaryId() {
		return beneficiaryId;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public String getBeneficiaryNickName() {
		return beneficiaryNickName;
	}

	public String getChargeType() {
		return chargeType;
	}

	public String getCreditAccount() {
		return creditAccount;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getSaveBeneficiary() {
		return saveBeneficiary;
	}

	public String getSourceNarr() {
		return sourceNarr;
	}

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

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public void setCreditAccount(String creditAccount) {
		this.creditAccount = creditAccount;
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

	public void setOtpType(String otpType) {
		this.otpType = otpType;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setSaveBeneficiary(String saveBeneficiary) {
		this.saveBeneficiary = saveBeneficiary;
	}

	public void setSourceNarr(String sourceNarr) {
		this.sourceNarr = sourceNarr;
	}

	public void setTargetNarr(String targetNarr) {
		this.targetNarr = targetNarr;
	}

	public void setTraPrps(String traPrps) {
		this.traPrps = traPrps;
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
}

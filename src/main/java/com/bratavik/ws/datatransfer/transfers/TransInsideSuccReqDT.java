/*
 * Request for the TransInsideSucc step, holding the same account, amount, currency, remarks,
 * branch and beneficiary fields as TransInsideConfReqDT but carrying transPassword in place of
 * otpType. Every field has a setter, but there are fewer getters than in the confirmation request:
 * creditIbanBban, newBenfFlag, saveBeneficiary and transferAmount are readable there and not here.
 */
package com.bratavik.ws.datatransfer.transfers;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class TransInsideSuccReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String addByAcctIbanFlag;
	private String beneficiaryCat;
	private String beneficiaryName;
	private String beneficiaryNick;
	private String branchCode;
	private String creditAccount;
	private String creditIbanBban;
	private String debitAccount;
	private String newBenfFlag;
	private String remarks;
	private String saveBeneficiary;
	/**
	 * transPassword has a setter and no getter, so once stored it cannot be read back through this
	 * class's own methods.
	 */
	private String transPassword;
	/**
	 * transferAmount and transferCurrency can only be written here, so code building this request
	 * from a TransInsideConfReqDT can copy the amount from that object's getter but has to take
	 * the currency from elsewhere.
	 */
	private String transferAmount;
	private String transferCurrency;

	public String getAddByAcctIbanFlag() {
		return addByAcctIbanFlag;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public String getBeneficiaryNick() {
		return beneficiaryNick;
	}

	public String getCreditAccount() {
		return creditAccount;
	}

	public String getDebitAccount() {
		return debitAccount;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setAddByAcctIbanFlag(String addByAcctIbanFlag) {
		this.addByAcctIbanFlag = addByAcctIbanFlag;
	}

	public void setBeneficiaryCat(String beneficiaryCat) {
		this.beneficiaryCat = beneficiaryCat;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	public void setBeneficiaryNick(String beneficiaryNick) {
		this.beneficiaryNick = beneficiaryNick;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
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

	public void setNewBenfFlag(String newBenfFlag) {
		this.newBenfFlag = newBenfFlag;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setSaveBeneficiary(String saveBeneficiary) {
		this.saveBeneficiary = saveBeneficiary;
	}

	public void setTransPassword(String transPassword) {
		this.transPassword = transPassword;
	}

	public void setTransferAmount(String transferAmount) {
		this.transferAmount = transferAmount;
	}

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}
}

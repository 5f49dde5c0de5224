/*
 * Request bean adding thirty-two text fields to RequestCommonDT, among them accounts, beneficiary
 * details, the ordCust lines, amounts, charges, a rate and transPassword. Every field, including
 * the amounts and the rate, is a String, so no arithmetic or range check happens here, and values
 * travel exactly as the caller formatted them. Many names match fields of BLCTransferConfRespDT,
 * but nothing in this class copies values between the two.
 */
package com.bratavik.ws.datatransfer.blc;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class BLCTransferConfReqDT extends RequestCommonDT {
	/**
	 * Has effect only when RequestCommonDT makes the class serializable; it then pins the stream
	 * version instead of letting it follow the field list.
	 */
	private static final long serialVersionUID = 1L;
	private String bankBenfCode;
	/**
	 * Carried as text, so the date format is whatever the caller uses.
	 */
	private String bankingDate;
	/**
	 * benefAmount and paymentAmount are separate strings; the class never checks that one matches
	 * the other or any rate.
	 */
	private String benefAmount;
	private String beneficiaryAddress;
	private String beneficiaryCountry;
	private String beneficiaryName;
	private String branchCode;
	/**
	 * chargesCur and chargeType are two distinct fields despite their similar names, and they are
	 * set and read independently.
	 */
	private String chargesCur;
	private String chargeType;
	private String customerEmail;
	private String customerName;
	private String debIBanBBan;
	/**
	 * Named exchRate here but exRate in BLCTransferConfRespDT, so a copy that matches property
	 * names will not move a rate between them.
	 */
	private String exchRate;
	private String fromAccount;
	/**
	 * The four ordCustNameAddress fields are independent slots; nothing joins text or splits it
	 * across them, so each line is sent exactly as set.
	 */
	private String ordCustNameAddress1;
	private String ordCustNameAddress2;
	private String ordCustNameAddress3;
	private String ordCustNameAddress4;
	private String ordCustOptCode;
	private String orderCustomerSwift;
	private String paymentAmount;
	private String remarks;
	/**
	 * subsidiary, subsidiaryBranch and subsidiarySwift are stored separately; setting one never
	 * fills the others.
	 */
	private String subsidiary;
	private String subsidiaryBranch;
	private String subsidiarySwift;
	/**
	 * fromAccount and toAccount are independent strings with no cross-check between them.
	 */
	private String toAccount;
	/**
	 * Kept as text and not computed from the amount and charge fields; the caller that supplies it
	 * decides its value.
	 */
	private String totalCharges;
	/**
	 * Also supplied by the caller rather than derived, so it can disagree with paymentAmount plus
	 * totalCharges unless the caller keeps them consistent.
	 */
	private String totalDebitAmount;
	private String transferCur;
	/**
	 * transferPurpose and transferType hold free text; this class enforces no list of allowed
	 * values.
	 */
	private String transferPurpose;
	private String transferType;
	/**
	 * Stored as a String like every other field and handed back unchanged by getTransPassword.
	 */
	private String transPassword;

	public String getBankBenfCode() {
		return bankBenfCode;
	}

	public String getBankingDate() {
		return bankingDate;
	}

	public String getBenefAmount() {
		return benefAmount;
	}

	public String getBeneficiaryAddress() {
		return beneficiaryAddress;
	}

	public String getBeneficiaryCountry() {
		return beneficiaryCountry;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public String getChargesCur() {
		return chargesCur;
	}

	public String getChargeType() {
		return chargeType;
	}

	public String getCustomerEmail() {
		return customerEmail;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getDebIBanBBan() {
		return debIBanBBan;
	}

	public String getExchRate() {
		return exchRate;
	}

	public String getFromAccount() {
		return fromAccount;
	}

	public String getOrdCustNameAddress1() {
		return ordCustNameAddress1;
	}

	public String getOrdCustNameAddress2() {
		return ordCustNameAddress2;
	}

	public String getOrdCustNameAddress3() {
		return ordCustNameAddress3;
	}

	public String getOrdCustNameAddress4() {
		return ordCustNameAddress4;
	}

	public String getOrdCustOptCode() {
		return ordCustOptCode;
	}

	public String getOrderCustomerSwift() {
		return orderCustomerSwift;
	}

	public String getPaymentAmount() {
		return paymentAmount;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getSubsidiary() {
		return subsidiary;
	}

	public String getSubsidiaryBranch() {
		return subsidiaryBranch;
	}

	public String getSubsidiarySwift() {
		return subsidiarySwift;
	}

	public String getToAccount() {
		return toAccount;
	}

	public String getTotalCharges() {
		return totalCharges;
	}

	public String getTotalDebitAmount() {
		return totalDebitAmount;
	}

	public String getTransferCur() {
		return transferCur;
	}

	public String getTransferPurpose() {
		return transferPurpose;
	}

	public String getTransferType() {
		return transferType;
	}

	public String getTransPassword() {
		return transPassword;
	}

	public void setBankBenfCode(String bankBenfCode) {
		this.bankBenfCode = bankBenfCode;
	}

	public void setBankingDate(String bankingDate) {
		this.bankingDate = bankingDate;
	}

	public void setBenefAmount(String benefAmount) {
		this.benefAmount = benefAmount;
	}

	public void setBeneficiaryAddress(String beneficiaryAddress) {
		this.beneficiaryAddress = beneficiaryAddress;
	}

	public void setBeneficiaryCountry(String beneficiaryCountry) {
		this.beneficiaryCountry = beneficiaryCountry;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setChargesCur(String chargesCur) {
		this.chargesCur = chargesCur;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public void setCustomerEmail(String customerEmail) {
		this.customerEmail = customerEmail;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setDebIBanBBan(String debIBanBBan) {
		this.debIBanBBan = debIBanBBan;
	}

	public void setExchRate(String exchRate) {
		this.exchRate = exchRate;
	}

	public void setFromAccount(String fromAccount) {
		this.fromAccount = fromAccount;
	}

	public void setOrdCustNameAddress1(String ordCustNameAddress1) {
		this.ordCustNameAddress1 = ordCustNameAddress1;
	}

	public void setOrdCustNameAddress2(String ordCustNameAddress2) {
		this.ordCustNameAddress2 = ordCustNameAddress2;
	}

	public void setOrdCustNameAddress3(String ordCustNameAddress3) {
		this.ordCustNameAddress3 = ordCustNameAddress3;
	}

	public void setOrdCustNameAddress4(String ordCustNameAddress4) {
		this.ordCustNameAddress4 = ordCustNameAddress4;
	}

	public void setOrdCustOptCode(String ordCustOptCode) {
		this.ordCustOptCode = ordCustOptCode;
	}

	public void setOrderCustomerSwift(String orderCustomerSwift) {
		this.orderCustomerSwift = orderCustomerSwift;
	}

	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setSubsidiary(String subsidiary) {
		this.subsidiary = subsidiary;
	}

	public void setSubsidiaryBranch(String subsidiaryBranch) {
		this.subsidiaryBranch = subsidiaryBranch;
	}

	public void setSubsidiarySwift(String subsidiarySwift) {
		this.subsidiarySwift = subsidiarySwift;
	}

	public void setToAccount(String toAccount) {
		this.toAccount = toAccount;
	}

	public void setTotalCharges(String totalCharges) {
		this.totalCharges = totalCharges;
	}

	public void setTotalDebitAmount(String totalDebitAmount) {
		this.totalDebitAmount = totalDebitAmount;
	}

	public void setTransferCur(String transferCur) {
		this.transferCur = transferCur;
	}

	public void setTransferPurpose(String transferPurpose) {
		this.transferPurpose = transferPurpose;
	}

	public void setTransferType(String transferType) {
		this.transferType = transferType;
	}

	public void setTransPassword(String transPassword) {
		this.transPassword = transPassword;
	}
}

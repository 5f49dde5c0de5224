/*
 * Request bean adding eight text fields to RequestCommonDT; all are plain pass-through accessors
 * with no defaults, so any field left unset is sent as null.
 */
package com.bratavik.ws.datatransfer.beneficiaries;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class BenefInsideReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	/**
	 * Held as a String, not a boolean; whatever text the caller sets is kept, with no check on
	 * allowed values.
	 */
	private String addByAcctIbanFlag;
	/**
	 * Same name as a field of BeneficiaryDT; nothing here copies between the two, so any mapping
	 * is done by callers.
	 */
	private String beneficiaryAccount;
	private String beneficiaryCat;
	private String beneficiaryName;
	private String beneficiaryNick;
	private String benfType;
	private String branchCode;
	/**
	 * Also present in BeneficiaryDT under the same name; kept verbatim, with no trimming or format
	 * check.
	 */
	private String ibanBbanNum;

	public String getAddByAcctIbanFlag() {
		return addByAcctIbanFlag;
	}

	public String getBeneficiaryAccount() {
		return beneficiaryAccount;
	}

	public String getBeneficiaryCat() {
		return beneficiaryCat;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public String getBeneficiaryNick() {
		return beneficiaryNick;
	}

	public String getBenfType() {
		return benfType;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public String getIbanBbanNum() {
		return ibanBbanNum;
	}

	public void setAddByAcctIbanFlag(String addByAcctIbanFlag) {
		this.addByAcctIbanFlag = addByAcctIbanFlag;
	}

	public void setBeneficiaryAccount(String beneficiaryAccount) {
		this.beneficiaryAccount = beneficiaryAccount;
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

	public void setBenfType(String benfType) {
		this.benfType = benfType;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setIbanBbanNum(String ibanBbanNum) {
		this.ibanBbanNum = ibanBbanNum;
	}
}

/*
 * Third-step registration request carrying the user and transaction passwords with their
 * confirmations, a chosen imgId, textVerf, branch, IP address and onlRegForgPassFlag. All values
 * are filled through setters, and no getters are declared.
 */
package com.bratavik.ws.datatransfer.registrationusers;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class RegistrationStepThreeReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String branchCode;
	/**
	 * Each confirmation value is stored separately from its password; this class never compares
	 * them, so any match check lies outside it.
	 */
	private String confirmTransPwd;
	private String confirmUserPwd;
	private String imgId;
	private String ipAddress;
	private String onlRegForgPassFlag;
	private String textVerf;
	private String transactionPwd;
	private String userPwd;

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setConfirmTransPwd(String confirmTransPwd) {
		this.confirmTransPwd = confirmTransPwd;
	}

	public void setConfirmUserPwd(String confirmUserPwd) {
		this.confirmUserPwd = confirmUserPwd;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setOnlRegForgPassFlag(String onlRegForgPassFlag) {
		this.onlRegForgPassFlag = onlRegForgPassFlag;
	}

	public void setTextVerf(String textVerf) {
		this.textVerf = textVerf;
	}

	public void setTransactionPwd(String transactionPwd) {
		this.transactionPwd = transactionPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}
}

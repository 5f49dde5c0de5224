/*
 * Request that adds a current password, a new password and its repeat, a password type and an
 * email to the RequestCommonDT fields. Each accessor only stores or returns its String, so nothing
 * in this class compares newPassword with verifyNewPassword or checks any format, and a field left
 * unset stays null.
 */
package com.bratavik.ws.datatransfer.changepassword;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class ChangePassReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String currPassword;
	private String cusEmail;
	private String newPassword;
	private String passwordType;
	private String verifyNewPassword;

	public String getCurrPassword() {
		return currPassword;
	}

	public String getCusEmail() {
		return cusEmail;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public String getPasswordType() {
		return passwordType;
	}

	public String getVerifyNewPassword() {
		return verifyNewPassword;
	}

	public void setCurrPassword(String currPassword) {
		this.currPassword = currPassword;
	}

	public void setCusEmail(String cusEmail) {
		this.cusEmail = cusEmail;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setPasswordType(String passwordType) {
		this.passwordType = passwordType;
	}

	public void setVerifyNewPassword(String verifyNewPassword) {
		this.verifyNewPassword = verifyNewPassword;
	}
}

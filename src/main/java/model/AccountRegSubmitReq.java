/*
 * Request adding a default account, an IBAN and a password or OTP value to RequestCommonDT; it is
 * write-only, so nothing in the class reads the values back.
 */
package model;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class AccountRegSubmitReq extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String defaultAccount;
	private String iban;
	private String passwordOtpValue;

	public void setDefaultAccount(String defaultAccount) {
		this.defaultAccount = defaultAccount;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public void setPasswordOtpValue(String passwordOtpValue) {
		this.passwordOtpValue = passwordOtpValue;
	}
}

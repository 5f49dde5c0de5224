/*
 * Carries a single otpFlag, exposed only through getOtpFlag; the field defaults to false.
 */
package com.bratavik.mobile.cliq;

public class CasAddUpdateAliasConfDT {
	private boolean otpFlag;

	public boolean getOtpFlag() {
		return otpFlag;
	}
}

/*
 * Validation request holding branch, account, alias type, alias value, OTP type and old alias
 * value. Each setter stores its argument as given, with no checks.
 */
package cas;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class CasValidationReq extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String branchCode;
	private String accountNumber;
	private String aliasType;
	private String aliasValue;
	private String otpType;
	/**
	 * Used alongside aliasValue; either may be left null if its setter is never called.
	 */
	private String oldAliasValue;

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setAliasType(String aliasType) {
		this.aliasType = aliasType;
	}

	public void setAliasValue(String aliasValue) {
		this.aliasValue = aliasValue;
	}

	public void setOtpType(String otpType) {
		this.otpType = otpType;
	}

	public void setOldAliasValue(String oldAliasValue) {
		this.oldAliasValue = oldAliasValue;
	}
}

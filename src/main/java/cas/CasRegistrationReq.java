/*
 * Registration request holding branch, account, alias type, abbreviated type, alias value and OTP
 * text. Every setter stores its argument unchanged, and there are no getters.
 */
package cas;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class CasRegistrationReq extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String branchCode;
	private String accountNumber;
	private String aliasType;
	private String aliasTypeAbbv;
	private String aliasValue;
	private String passwordOtpValue;

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setAliasType(String aliasType) {
		this.aliasType = aliasType;
	}

	/**
	 * Filled apart from aliasType, so keeping the two consistent is up to the caller.
	 */
	public void setAliasTypeAbbv(String aliasTypeAbbv) {
		this.aliasTypeAbbv = aliasTypeAbbv;
	}

	public void setAliasValue(String aliasValue) {
		this.aliasValue = aliasValue;
	}

	public void setPasswordOtpValue(String passwordOtpValue) {
		this.passwordOtpValue = passwordOtpValue;
	}
}

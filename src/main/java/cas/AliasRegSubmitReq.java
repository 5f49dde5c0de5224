/*
 * Alias registration submit request with six text fields. Each setter stores its argument
 * unchanged, with no checks, and no getters are defined here.
 */
package cas;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class AliasRegSubmitReq extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String branchCode;
	private String aliasType;
	/**
	 * Set independently of aliasType, so nothing here keeps the type and its abbreviated form
	 * consistent with each other.
	 */
	private String aliasTypeAbbv;
	private String aliasValue;
	private String passwordOtpValue;
	private String oldAliasValue;

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setAliasType(String aliasType) {
		this.aliasType = aliasType;
	}

	public void setAliasTypeAbbv(String aliasTypeAbbv) {
		this.aliasTypeAbbv = aliasTypeAbbv;
	}

	public void setAliasValue(String aliasValue) {
		this.aliasValue = aliasValue;
	}

	public void setPasswordOtpValue(String passwordOtpValue) {
		this.passwordOtpValue = passwordOtpValue;
	}

	public void setOldAliasValue(String oldAliasValue) {
		this.oldAliasValue = oldAliasValue;
	}
}

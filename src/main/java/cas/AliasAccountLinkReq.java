/*
 * Request to link an alias to an account. Four text fields are filled through setters, each of
 * which stores its argument unchanged, without checks or getters here.
 */
package cas;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class AliasAccountLinkReq extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String branchCode;
	private String aliasType;
	private String aliasValue;
	private String accountNumber;

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setAliasType(String aliasType) {
		this.aliasType = aliasType;
	}

	public void setAliasValue(String aliasValue) {
		this.aliasValue = aliasValue;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
}

/*
 * Write-only request adding a branch code and a function code to RequestCommonDT; AliasListReq has
 * the same two fields.
 */
package model;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class AccountsListReq extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String branchCode;
	private String functionCode;

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}
}

/*
 * Extends CasAccountsDT, which adds nothing, so it is RequestCommonDT plus a branch code and a
 * function code.
 */
package model;

public class CasGetUserReq extends CasAccountsDT {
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

/*
 * Carries a branch code, name and address in public fields. Each setter assigns one field, and
 * none checks its input.
 */
package app.request;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class BranchRequest extends RequestCommonDT
{	
	public String branchCode;  
	public String branchName;
	public String branchAddr; 
	
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
	public void setBranchAddr(String branchAddr) {
		this.branchAddr = branchAddr;
	}
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
}

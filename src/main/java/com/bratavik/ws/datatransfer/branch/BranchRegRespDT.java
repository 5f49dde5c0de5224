/*
 * Response adding a BranchDT list and a corpFlag string to ResponseCommonDT; the flag is text
 * rather than a boolean, and the list is kept by reference.
 */
package com.bratavik.ws.datatransfer.branch;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class BranchRegRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<BranchDT> branchDT;
	private String corpFlag;

	public List<BranchDT> getBranchDT() {
		return branchDT;
	}

	public String getCorpFlag() {
		return corpFlag;
	}

	public void setBranchDT(List<BranchDT> branchDT) {
		this.branchDT = branchDT;
	}

	public void setCorpFlag(String corpFlag) {
		this.corpFlag = corpFlag;
	}
}

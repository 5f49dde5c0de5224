/*
 * Response adding a BranchDT list and cusShortName to ResponseCommonDT; it has the same list as
 * BranchRegRespDT but carries a name string instead of corpFlag.
 */
package com.bratavik.ws.datatransfer.branch;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class BranchRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<BranchDT> branchDT;
	private String cusShortName;

	public List<BranchDT> getBranchDT() {
		return branchDT;
	}

	public String getCusShortName() {
		return cusShortName;
	}

	public void setBranchDT(List<BranchDT> branchDT) {
		this.branchDT = branchDT;
	}

	public void setCusShortName(String cusShortName) {
		this.cusShortName = cusShortName;
	}
}

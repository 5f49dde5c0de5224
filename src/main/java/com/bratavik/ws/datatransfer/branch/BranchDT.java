/*
 * Serializable pair of branchCode and branchName, the element type of the lists in both
 * BranchRespDT and BranchRegRespDT.
 */
package com.bratavik.ws.datatransfer.branch;

import java.io.Serializable;

public class BranchDT implements Serializable {
	/**
	 * An explicit version keeps serialized forms compatible across field additions.
	 */
	private static final long serialVersionUID = 1L;
	private String branchCode;
	private String branchName;

	public String getBranchCode() {
		return branchCode;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
}

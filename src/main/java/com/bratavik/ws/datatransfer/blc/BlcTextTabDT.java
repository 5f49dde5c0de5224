/*
 * Holder for three text values forming one row of BLCTransferRespDT's blcTextTabDT list; accessors
 * store and return them unchanged, and unset fields read as null.
 */
package com.bratavik.ws.datatransfer.blc;

public class BlcTextTabDT {
	private String description;
	private String tabEnt;
	private String userCode;

	public String getDescription() {
		return description;
	}

	public String getTabEnt() {
		return tabEnt;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTabEnt(String tabEnt) {
		this.tabEnt = tabEnt;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
}

/*
 * Setter-only request whose one added field is a branch code, stored unchecked.
 */
package com.bratavik.ws.datatransfer.ocr;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class OCRListsReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String branchCode;

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
}

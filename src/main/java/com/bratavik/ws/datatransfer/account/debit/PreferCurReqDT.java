/*
 * Request adding one preferCur String to the inherited RequestCommonDT fields, stored exactly as
 * set.
 */
package com.bratavik.ws.datatransfer.account.debit;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class PreferCurReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String preferCur;

	public String getPreferCur() {
		return preferCur;
	}

	public void setPreferCur(String preferCur) {
		this.preferCur = preferCur;
	}
}

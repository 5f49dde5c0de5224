/*
 * Request that adds one String, secCodeNum, to RequestCommonDT; it is stored as given, without any
 * format or length check.
 */
package com.bratavik.ws.datatransfer.common;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class SecurityCodeReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String secCodeNum;

	public String getSecCodeNum() {
		return secCodeNum;
	}

	public void setSecCodeNum(String secCodeNum) {
		this.secCodeNum = secCodeNum;
	}
}

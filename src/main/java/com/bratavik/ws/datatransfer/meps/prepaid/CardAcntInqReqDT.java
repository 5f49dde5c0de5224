/*
 * Setter-only request carrying a single token, stored with no check on its value.
 */
package com.bratavik.ws.datatransfer.meps.prepaid;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class CardAcntInqReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String token;

	public void setToken(String token) {
		this.token = token;
	}
}

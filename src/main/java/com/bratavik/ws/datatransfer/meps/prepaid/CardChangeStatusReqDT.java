/*
 * Request for a status change with action, status and token; only status has a getter, so it alone
 * can be read back.
 */
package com.bratavik.ws.datatransfer.meps.prepaid;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class CardChangeStatusReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String action;
	private String status;
	private String token;

	public String getStatus() {
		return status;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setToken(String token) {
		this.token = token;
	}
}

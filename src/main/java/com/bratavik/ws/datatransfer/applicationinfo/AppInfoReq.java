/*
 * Request adding one dataMode String to the inherited RequestCommonDT fields; SysInfoReqDT has the
 * same shape.
 */
package com.bratavik.ws.datatransfer.applicationinfo;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class AppInfoReq extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String dataMode;

	public String getDataMode() {
		return dataMode;
	}

	public void setDataMode(String dataMode) {
		this.dataMode = dataMode;
	}
}

/*
 * Login request adding bioToken and deviceNameOld to the inherited RequestCommonDT fields; both
 * are Strings stored exactly as set.
 */
package com.bratavik.ws.datatransfer;

public class LoginReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String bioToken;
	private String deviceNameOld;

	public String getBioToken() {
		return bioToken;
	}

	public String getDeviceNameOld() {
		return deviceNameOld;
	}

	public void setBioToken(String bioToken) {
		this.bioToken = bioToken;
	}

	public void setDeviceNameOld(String deviceNameOld) {
		this.deviceNameOld = deviceNameOld;
	}
}

/*
 * Request adding five text fields to RequestCommonDT; each accessor stores or returns the value as
 * given, and unset fields are null.
 */
package com.bratavik.ws.datatransfer.bio;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class BiometricReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String bioClientId;
	private String bioDeviceName;
	private String branchCode;
	/**
	 * Free text, not an enum, so any value set here is passed on unchecked.
	 */
	private String mode;
	/**
	 * Held as a String like the other fields and returned unchanged by its getter.
	 */
	private String otpPass;

	public String getBioClientId() {
		return bioClientId;
	}

	public String getBioDeviceName() {
		return bioDeviceName;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public String getMode() {
		return mode;
	}

	public String getOtpPass() {
		return otpPass;
	}

	public void setBioClientId(String bioClientId) {
		this.bioClientId = bioClientId;
	}

	public void setBioDeviceName(String bioDeviceName) {
		this.bioDeviceName = bioDeviceName;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setOtpPass(String otpPass) {
		this.otpPass = otpPass;
	}
}

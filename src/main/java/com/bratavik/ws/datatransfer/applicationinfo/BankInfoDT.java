/*
 * Serializable bank contact entry made of bankInfo, email, phone number, tollFree and URL, all
 * Strings stored as set. The URL field keeps its upper-case name, so its accessors are getURL and
 * setURL.
 */
package com.bratavik.ws.datatransfer.applicationinfo;

import java.io.Serializable;

public class BankInfoDT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String bankInfo;
	private String email;
	private String phoneNum;
	private String tollFree;
	private String URL;

	public String getBankInfo() {
		return bankInfo;
	}

	public String getEmail() {
		return email;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getTollFree() {
		return tollFree;
	}

	public String getURL() {
		return URL;
	}

	public void setBankInfo(String bankInfo) {
		this.bankInfo = bankInfo;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setTollFree(String tollFree) {
		this.tollFree = tollFree;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}
}

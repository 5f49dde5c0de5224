/*
 * Code and description pair; only the description can be replaced, through setDesc.
 */
package com.bratavik.efawatercom.datatransfer;

public class MyWcDeno {
	private String code;
	private String desc;

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}

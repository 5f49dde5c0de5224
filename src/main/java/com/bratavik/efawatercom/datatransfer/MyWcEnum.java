/*
 * Serializable code and description pair with getters only; nothing here changes either value.
 */
package com.bratavik.efawatercom.datatransfer;

import java.io.Serializable;

public class MyWcEnum implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String desc;

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}
}

/*
 * Response carrying up to five tip Strings in the separate fields tip1 to tip5 rather than in a
 * list. Any of them may be null if unset, and adding a sixth tip means adding a new field with its
 * own getter and setter.
 */
package com.bratavik.ws.datatransfer.client;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class TipsRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String tip1;
	private String tip2;
	private String tip3;
	private String tip4;
	private String tip5;

	public String getTip1() {
		return tip1;
	}

	public String getTip2() {
		return tip2;
	}

	public String getTip3() {
		return tip3;
	}

	public String getTip4() {
		return tip4;
	}

	public String getTip5() {
		return tip5;
	}

	public void setTip1(String tip1) {
		this.tip1 = tip1;
	}

	public void setTip2(String tip2) {
		this.tip2 = tip2;
	}

	public void setTip3(String tip3) {
		this.tip3 = tip3;
	}

	public void setTip4(String tip4) {
		this.tip4 = tip4;
	}

	public void setTip5(String tip5) {
		this.tip5 = tip5;
	}
}

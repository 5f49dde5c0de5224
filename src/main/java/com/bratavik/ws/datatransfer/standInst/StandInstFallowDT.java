/*
 * One StandInstFallow row holding creAcct, debAcct, curDesc, firstPayAmt and payFreqDesc, all
 * strings exposed only through getters.
 */
package com.bratavik.ws.datatransfer.standInst;

public class StandInstFallowDT {
	private String creAcct;
	private String curDesc;
	private String debAcct;
	private String firstPayAmt;
	private String payFreqDesc;

	public String getCreAcct() {
		return creAcct;
	}

	public String getCurDesc() {
		return curDesc;
	}

	public String getDebAcct() {
		return debAcct;
	}

	public String getFirstPayAmt() {
		return firstPayAmt;
	}

	public String getPayFreqDesc() {
		return payFreqDesc;
	}
}

/*
 * One chart row holding a description, a count and a sum, all as raw Strings that are never parsed
 * here; ChartsRespDT carries a list of these rows.
 */
package com.bratavik.ws.datatransfer.charts;

public class ChartsDT {
	private String transDesc;
	private String transNum;
	private String transSum;

	public String getTransDesc() {
		return transDesc;
	}

	public String getTransNum() {
		return transNum;
	}

	public String getTransSum() {
		return transSum;
	}

	public void setTransDesc(String transDesc) {
		this.transDesc = transDesc;
	}

	public void setTransNum(String transNum) {
		this.transNum = transNum;
	}

	public void setTransSum(String transSum) {
		this.transSum = transSum;
	}
}

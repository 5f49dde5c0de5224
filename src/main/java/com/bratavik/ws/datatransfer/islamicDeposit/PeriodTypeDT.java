/*
 * Holds one period-type entry as an id and a description, both strings that are null until set;
 * the id stays text, so "10" sorts before "9" when the ids are compared as Strings.
 */
package com.bratavik.ws.datatransfer.islamicDeposit;

public class PeriodTypeDT {
	private String periodTypeDesc;
	private String periodTypeId;

	public String getPeriodTypeDesc() {
		return periodTypeDesc;
	}

	public String getPeriodTypeId() {
		return periodTypeId;
	}

	public void setPeriodTypeDesc(String periodTypeDesc) {
		this.periodTypeDesc = periodTypeDesc;
	}

	public void setPeriodTypeId(String periodTypeId) {
		this.periodTypeId = periodTypeId;
	}
}

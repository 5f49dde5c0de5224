/*
 * Holds one month entry as an id string and a description string, both null until set; it
 * implements no interface and declares no serialVersionUID.
 */
package com.bratavik.ws.datatransfer.islamicDeposit;

public class MonthDT {
	private String monthDesc;
	private String monthId;

	public String getMonthDesc() {
		return monthDesc;
	}

	public String getMonthId() {
		return monthId;
	}

	public void setMonthDesc(String monthDesc) {
		this.monthDesc = monthDesc;
	}

	public void setMonthId(String monthId) {
		this.monthId = monthId;
	}
}

/*
 * Request that adds an account number and a chart period to RequestCommonDT; both are free-form
 * Strings that the setters store without checks, and each stays null until it is set.
 */
package com.bratavik.ws.datatransfer.charts;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class ChartsReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String accountNum;
	private String chartPeriod;

	public String getAccountNum() {
		return accountNum;
	}

	public String getChartPeriod() {
		return chartPeriod;
	}

	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}

	public void setChartPeriod(String chartPeriod) {
		this.chartPeriod = chartPeriod;
	}
}

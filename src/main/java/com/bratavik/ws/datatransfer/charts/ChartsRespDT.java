/*
 * Response wrapping a list of ChartsDT rows; the setter keeps the caller's list reference and the
 * getter returns that same list.
 */
package com.bratavik.ws.datatransfer.charts;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class ChartsRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<ChartsDT> numOfTransChartDt;

	public List<ChartsDT> getNumOfTransChartDt() {
		return numOfTransChartDt;
	}

	public void setNumOfTransChartDt(List<ChartsDT> numOfTransChartDt) {
		this.numOfTransChartDt = numOfTransChartDt;
	}
}

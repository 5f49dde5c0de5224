/*
 * Holds a points figure and a balanceJOD figure as unparsed Strings, read-only.
 */
package com.bratavik.ws.datatransfer.meps.creditcard.sa;

public class PointBalanceRespDT {
	private String balanceJOD;
	private String points;

	public String getBalanceJOD() {
		return balanceJOD;
	}

	public String getPoints() {
		return points;
	}
}

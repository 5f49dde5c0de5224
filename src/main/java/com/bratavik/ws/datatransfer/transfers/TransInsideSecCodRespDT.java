/*
 * Reply giving currencySecCode and remarkSecCode for the TransInside flow, each read through a
 * getter and null if never assigned.
 */
package com.bratavik.ws.datatransfer.transfers;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class TransInsideSecCodRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String currencySecCode;
	private String remarkSecCode;

	public String getCurrencySecCode() {
		return currencySecCode;
	}

	public String getRemarkSecCode() {
		return remarkSecCode;
	}
}

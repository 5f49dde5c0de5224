/*
 * One limit row with four String fields, all read-only; their names match, in camel case, the
 * lower-case fields of CardRiskReqDT.
 */
package com.bratavik.ws.datatransfer.meps.creditcard.sa.cardrisk;

public class CardRiskLimitTypeUser {
	private String periodicityCode;
	private String recInteMailOrde;
	private String recTranCumuMax;
	private String recordCode;

	public String getPeriodicityCode() {
		return periodicityCode;
	}

	public String getRecInteMailOrde() {
		return recInteMailOrde;
	}

	public String getRecTranCumuMax() {
		return recTranCumuMax;
	}

	public String getRecordCode() {
		return recordCode;
	}
}

/*
 * Setter-only request for a card risk-limit operation, carrying an operationType, a token and the
 * limit fields.
 */
package com.bratavik.ws.datatransfer.meps.creditcard.sa.cardrisk;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class CardRiskReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String operationType;
	/**
	 * These four names match CardRiskLimitTypeUser's fields in lower case, so a row copies into a
	 * request field by field, with reccouiden as the one value that row lacks.
	 */
	private String periodicitycode;
	private String reccouiden;
	private String recintemailorde;
	private String recordcode;
	private String rectrancumumax;
	private String token;

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public void setPeriodicitycode(String periodicitycode) {
		this.periodicitycode = periodicitycode;
	}

	public void setReccouiden(String reccouiden) {
		this.reccouiden = reccouiden;
	}

	public void setRecintemailorde(String recintemailorde) {
		this.recintemailorde = recintemailorde;
	}

	public void setRecordcode(String recordcode) {
		this.recordcode = recordcode;
	}

	public void setRectrancumumax(String rectrancumumax) {
		this.rectrancumumax = rectrancumumax;
	}

	public void setToken(String token) {
		this.token = token;
	}
}

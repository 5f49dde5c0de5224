/*
 * Response holder for two text values, traDate and traSeq, exposed through getters only; unset
 * values read as null.
 */
package com.bratavik.ws.datatransfer.transfers;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class TransLocalIntRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String traDate;
	private String traSeq;

	public String getTraDate() {
		return traDate;
	}

	public String getTraSeq() {
		return traSeq;
	}
}

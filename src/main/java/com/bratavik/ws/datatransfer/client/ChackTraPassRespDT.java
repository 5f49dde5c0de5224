/*
 * Response that adds globalPar and textMsg, two Strings that the accessors store and return
 * unchanged; each stays null until it is set.
 */
package com.bratavik.ws.datatransfer.client;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class ChackTraPassRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String globalPar;
	private String textMsg;

	public String getGlobalPar() {
		return globalPar;
	}

	public String getTextMsg() {
		return textMsg;
	}

	public void setGlobalPar(String globalPar) {
		this.globalPar = globalPar;
	}

	public void setTextMsg(String textMsg) {
		this.textMsg = textMsg;
	}
}

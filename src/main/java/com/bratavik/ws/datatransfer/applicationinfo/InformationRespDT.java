/*
 * Response carrying a single text String next to the inherited error code and message.
 */
package com.bratavik.ws.datatransfer.applicationinfo;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class InformationRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}

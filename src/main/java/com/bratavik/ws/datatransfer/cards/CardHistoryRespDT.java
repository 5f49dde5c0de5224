/*
 * Response type with no own fields, inheriting everything from ResponseCommonDT.
 */
package com.bratavik.ws.datatransfer.cards;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class CardHistoryRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
}

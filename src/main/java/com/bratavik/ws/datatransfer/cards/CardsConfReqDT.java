/*
 * Request type with no own fields, inheriting everything from RequestCommonDT.
 */
package com.bratavik.ws.datatransfer.cards;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class CardsConfReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
}

/*
 * Response type with no own fields, inheriting everything from ResponseCommonDT.
 */
package com.bratavik.ws.datatransfer.cardless;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class CardLessInqRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
}

/*
 * Response type adding nothing to ResponseCommonDT except serialVersionUID.
 */
package com.bratavik.ws.datatransfer.cardless;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class CardLessRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
}

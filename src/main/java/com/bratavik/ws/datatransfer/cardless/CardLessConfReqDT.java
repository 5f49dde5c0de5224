/*
 * Request subclass of RequestCommonDT that declares nothing beyond serialVersionUID.
 */
package com.bratavik.ws.datatransfer.cardless;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class CardLessConfReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
}

/*
 * Reply for the SSC call that declares no fields beyond ResponseCommonDT.
 */
package com.bratavik.ws.datatransfer.ssc;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class SSCRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
}

/*
 * Adds nothing to RequestCommonDT except a serialization version id.
 */
package com.bratavik.ws.datatransfer.meps.prepaid;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class TransListReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
}

/*
 * Adds nothing to RequestCommonDT except a serialization version id.
 */
package com.bratavik.ws.datatransfer.messages;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class MessageReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
}

/*
 * Adds nothing to ResponseCommonDT except a serialization version id.
 */
package com.bratavik.ws.datatransfer.messages;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class MessagesRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
}

/*
 * Adds nothing to ResponseCommonDT except a serialization version id.
 */
package com.bratavik.ws.datatransfer.ocr;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class OCRRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
}

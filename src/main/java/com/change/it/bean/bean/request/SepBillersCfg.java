/*
 * Adds only a serialVersionUID to ResponseCommonDT, so its state is exactly what the superclass
 * holds.
 */
package com.change.it.bean.bean.request;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class SepBillersCfg extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
}

/*
 * Declares no fields, so it carries only what RequestCommonDT holds.
 */
package org.fenvomex.banking.sep.online.cusRemove.types;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class BkSoRemoCustIdenRequestUserNew extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
}

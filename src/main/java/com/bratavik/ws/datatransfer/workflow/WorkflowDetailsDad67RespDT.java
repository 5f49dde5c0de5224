/*
 * Adds no fields or methods to ResponseCommonDT, so its state is whatever that superclass holds.
 */
package com.bratavik.ws.datatransfer.workflow;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class WorkflowDetailsDad67RespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
}

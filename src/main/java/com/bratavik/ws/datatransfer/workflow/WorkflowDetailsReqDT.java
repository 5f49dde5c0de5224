/*
 * Carries one processID String on top of RequestCommonDT; it is set through the setter, and the
 * class declares no getter for it.
 */
package com.bratavik.ws.datatransfer.workflow;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class WorkflowDetailsReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String processID;

	public void setProcessID(String processID) {
		this.processID = processID;
	}
}

/*
 * Holds the two Strings benfAcc and payMethod, each read through its getter; no setter or
 * constructor in the class assigns them, so a new instance returns null from both.
 */
package com.bratavik.ws.datatransfer.workflow;

public class WorkflowDetailsDad50BulkArrayDT {
	private String benfAcc;
	private String payMethod;

	public String getBenfAcc() {
		return benfAcc;
	}

	public String getPayMethod() {
		return payMethod;
	}
}

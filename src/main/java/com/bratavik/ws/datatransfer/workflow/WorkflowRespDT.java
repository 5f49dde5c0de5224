/*
 * Pairs a clientRoleCode String with a list of WorkflowDT entries, both read through getters. The
 * list getter hands back the stored list itself, so a caller's changes to it are seen by this
 * object, and a new instance returns null from both getters.
 */
package com.bratavik.ws.datatransfer.workflow;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class WorkflowRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String clientRoleCode;
	private List<WorkflowDT> workflowDT;

	public String getClientRoleCode() {
		return clientRoleCode;
	}

	public List<WorkflowDT> getWorkflowDT() {
		return workflowDT;
	}
}

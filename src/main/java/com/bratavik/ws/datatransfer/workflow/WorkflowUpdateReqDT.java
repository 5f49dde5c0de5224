/*
 * Collects the values for one action as Strings through setters: an action status, plus the
 * selected activity id, function code, notes and process id. The class declares no getters, so
 * these values are only written here. Each setter just stores its argument, so a null or empty
 * String is kept exactly as passed, and a second call overwrites the first.
 */
package com.bratavik.ws.datatransfer.workflow;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class WorkflowUpdateReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	/**
	 * No check restricts actionStatus to any set of values; any String, including null, is stored.
	 */
	private String actionStatus;
	private String selectedActivityId;
	private String selectedFunCode;
	/**
	 * Free text; its length and content are not checked here.
	 */
	private String selectedNotes;
	private String selectedProcessId;

	public void setActionStatus(String actionStatus) {
		this.actionStatus = actionStatus;
	}

	public void setSelectedActivityId(String selectedActivityId) {
		this.selectedActivityId = selectedActivityId;
	}

	public void setSelectedFunCode(String selectedFunCode) {
		this.selectedFunCode = selectedFunCode;
	}

	public void setSelectedNotes(String selectedNotes) {
		this.selectedNotes = selectedNotes;
	}

	public void setSelectedProcessId(String selectedProcessId) {
		this.selectedProcessId = selectedProcessId;
	}
}

/*
 * Serializable, read-only summary of one workflow activity: process and activity ids, function
 * code and name, request date, amount, currency description, reference and beneficiary name, all
 * held as text. Only getters are declared, so unassigned fields read as null.
 */
package com.bratavik.ws.datatransfer.workflow;

import java.io.Serializable;

public class WorkflowDT implements Serializable {
	/**
	 * A fixed id keeps serialized instances readable across builds as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String actCurrDesc;
	private String actFunctionCode;
	private String actFunctionName;
	private String actRequstDate;
	private String actTransactionAmount;
	private String actTransactionReference;
	private String actZainBenefName;
	private String activityID;
	private String processID;

	public String getActCurrDesc() {
		return actCurrDesc;
	}

	public String getActFunctionCode() {
		return actFunctionCode;
	}

	public String getActFunctionName() {
		return actFunctionName;
	}

	public String getActRequstDate() {
		return actRequstDate;
	}

	public String getActTransactionAmount() {
		return actTransactionAmount;
	}

	public String getActTransactionReference() {
		return actTransactionReference;
	}

	public String getActZainBenefName() {
		return actZainBenefName;
	}

	public String getActivityID() {
		return activityID;
	}

	public String getProcessID() {
		return processID;
	}
}

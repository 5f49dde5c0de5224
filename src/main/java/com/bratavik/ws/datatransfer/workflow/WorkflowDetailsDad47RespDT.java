/*
 * Read-only workflow activity details for a salary payment batch: company and salary type
 * descriptions, debit account, employee count and formatted total amount. It also holds the
 * activity's function, status, next step, date, reference and initiator. Only getters are
 * declared, so unassigned fields read as null.
 */
package com.bratavik.ws.datatransfer.workflow;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class WorkflowDetailsDad47RespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String actFunctionName;
	private String actNextDesc;
	private String actRequstDate;
	private String actStatusDesc;
	private String actTransactionReference;
	private String companyDesc;
	private String debitAccount;
	private String initiatorClientID;
	private String salTypeDesc;
	private String totalAmntFormatted;
	/**
	 * totalEmpNo is text, so it is returned as stored with no numeric check.
	 */
	private String totalEmpNo;

	public String getActFunctionName() {
		return actFunctionName;
	}

	public String getActNextDesc() {
		return actNextDesc;
	}

	public String getActRequstDate() {
		return actRequstDate;
	}

	public String getActStatusDesc() {
		return actStatusDesc;
	}

	public String getActTransactionReference() {
		return actTransactionReference;
	}

	public String getCompanyDesc() {
		return companyDesc;
	}

	public String getDebitAccount() {
		return debitAccount;
	}

	public String getInitiatorClientID() {
		return initiatorClientID;
	}

	public String getSalTypeDesc() {
		return salTypeDesc;
	}

	public String getTotalAmntFormatted() {
		return totalAmntFormatted;
	}

	public String getTotalEmpNo() {
		return totalEmpNo;
	}
}

/*
 * Holds the act* values shared with the other WorkflowDetailsDad*RespDT classes, together with
 * branch, currency, ledger and sub-account description Strings, each exposed through a getter. No
 * setter or constructor assigns the fields, so all of them are null on a new instance.
 */
package com.bratavik.ws.datatransfer.workflow;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class WorkflowDetailsDad53RespDT extends ResponseCommonDT {
	/**
	 * The class version for Java serialization; changing it breaks reading of instances serialized
	 * under 1L.
	 */
	private static final long serialVersionUID = 1L;
	private String acctStatLangDesc;
	private String actFunctionName;
	private String actNextDesc;
	private String actRequstDate;
	private String actStatusDesc;
	private String actTransactionReference;
	/**
	 * branchCode and branchName are separate fields, and nothing here looks one up from the other.
	 */
	private String branchCode;
	private String branchName;
	private String currencyDesc;
	private String initiatorClientID;
	private String ledName;
	private String subAcctCode;

	public String getAcctStatLangDesc() {
		return acctStatLangDesc;
	}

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

	public String getBranchCode() {
		return branchCode;
	}

	public String getBranchName() {
		return branchName;
	}

	public String getCurrencyDesc() {
		return currencyDesc;
	}

	public String getInitiatorClientID() {
		return initiatorClientID;
	}

	public String getLedName() {
		return ledName;
	}

	public String getSubAcctCode() {
		return subAcctCode;
	}
}

/*
 * Holds the shared act* values and payment details as Strings behind getters: account and utility
 * account numbers, amount and paid amount, a bill nickname, a company description, a reference
 * number, and the top-up id with its description. Amount fields are text, so any comparison
 * between amount and paidAmount must parse them first. No setter or constructor assigns the
 * fields, so a new instance returns null from every getter.
 */
package com.bratavik.ws.datatransfer.workflow;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class WorkflowDetailsDad65RespDT extends ResponseCommonDT {
	/**
	 * The Java serialization version; leaving it at 1L keeps compatibility with instances already
	 * serialized.
	 */
	private static final long serialVersionUID = 1L;
	private String accountNumber;
	private String actFunctionName;
	private String actNextDesc;
	private String actRequstDate;
	private String actStatusDesc;
	private String actTransactionReference;
	/**
	 * amount and paidAmount are separate Strings, and nothing here requires them to match.
	 */
	private String amount;
	private String billNickName;
	private String companyDesc;
	private String initiatorClientID;
	private String paidAmount;
	private String referenceNumber;
	private String topUpDesc;
	/**
	 * topUpId and topUpDesc are stored separately, and the description is not looked up from the
	 * id.
	 */
	private String topUpId;
	private String utilityAccNumber;

	public String getAccountNumber() {
		return accountNumber;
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

	public String getAmount() {
		return amount;
	}

	public String getBillNickName() {
		return billNickName;
	}

	public String getCompanyDesc() {
		return companyDesc;
	}

	public String getInitiatorClientID() {
		return initiatorClientID;
	}

	public String getPaidAmount() {
		return paidAmount;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public String getTopUpDesc() {
		return topUpDesc;
	}

	public String getTopUpId() {
		return topUpId;
	}

	public String getUtilityAccNumber() {
		return utilityAccNumber;
	}
}

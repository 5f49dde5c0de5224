/*
 * Holds the shared act* values, an account number, a card name, two amounts and separate credit
 * and debit currency descriptions as Strings behind getters. The two amounts can be in different
 * currencies, and nothing here converts one into the other or links them. Every field is null
 * until assigned, since the class has no setters or constructor.
 */
package com.bratavik.ws.datatransfer.workflow;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class WorkflowDetailsDad64RespDT extends ResponseCommonDT {
	/**
	 * The Java serialization version; changing it makes previously serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String accountNo;
	private String actFunctionName;
	private String actNextDesc;
	private String actRequstDate;
	private String actStatusDesc;
	private String actTransactionReference;
	/**
	 * amount and billingAmount are independent fields, and this class does no conversion between
	 * them.
	 */
	private String amount;
	private String billingAmount;
	private String cardName;
	/**
	 * creditCurDesc and debitCurDesc are kept separately, so one does not stand in for the other
	 * when it is null.
	 */
	private String creditCurDesc;
	private String debitCurDesc;
	private String initiatorClientID;

	public String getAccountNo() {
		return accountNo;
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

	public String getBillingAmount() {
		return billingAmount;
	}

	public String getCardName() {
		return cardName;
	}

	public String getCreditCurDesc() {
		return creditCurDesc;
	}

	public String getDebitCurDesc() {
		return debitCurDesc;
	}

	public String getInitiatorClientID() {
		return initiatorClientID;
	}
}

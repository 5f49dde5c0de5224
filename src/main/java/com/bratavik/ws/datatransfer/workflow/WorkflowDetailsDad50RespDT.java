/*
 * Holds a group of String values plus one nested PaymentDt, all read through getters. PaymentDt in
 * turn holds a list of account Strings and a list of WorkflowDetailsDad50BulkArrayDT rows, so a
 * reader goes from this object to getPaymentDt, then to getNewBlkTab, then to each row's
 * getBenfAcc and getPayMethod. The class declares no setters or constructor, so every field is
 * null on a new instance.
 */
package com.bratavik.ws.datatransfer.workflow;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class WorkflowDetailsDad50RespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String actFunctionName;
	private String actNextDesc;
	private String actRequstDate;
	private String actStatusDesc;
	private String actTransactionReference;
	private String initiatorClientID;
	/**
	 * Null unless assigned from outside these methods, so call getPaymentDt and check for null
	 * before reaching getAccArray or getNewBlkTab.
	 */
	private PaymentDt paymentDt;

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

	public String getInitiatorClientID() {
		return initiatorClientID;
	}

	public PaymentDt getPaymentDt() {
		return paymentDt;
	}

	/**
	 * Static, so a PaymentDt can be built without an enclosing WorkflowDetailsDad50RespDT
	 * instance.
	 */
	public static class PaymentDt {
		private List<String> accArray;
		private List<WorkflowDetailsDad50BulkArrayDT> newBlkTab;

		/**
		 * Returns the stored list itself rather than a copy, so a caller that changes it also
		 * changes this object.
		 */
		public List<String> getAccArray() {
			return accArray;
		}

		public List<WorkflowDetailsDad50BulkArrayDT> getNewBlkTab() {
			return newBlkTab;
		}
	}
}

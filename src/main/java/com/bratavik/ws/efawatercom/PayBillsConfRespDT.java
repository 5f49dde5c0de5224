package com.bratavik.ws.efawatercom;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

/**
 * Holds the String results of a confirmation step: a customer name, due and fee amounts, a
 * formatted paid amount, free text, a validation code, and sender and beneficiary names,
 * nationalities, id details, a receiving country and a transfer reason. Everything is read through
 * getters, and with no setters or constructor, each field is null until assigned.
 */
public class PayBillsConfRespDT extends ResponseCommonDT {
	/**
	 * The Java serialization version; keep it stable so instances already serialized still
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * benAName and benEName are two separate name fields, returned exactly as stored.
	 */
	private String benAName;
	private String benEName;
	private String benNation;
	private String custName;
	private String dueAmount;
	private String feesAmount;
	private String freeText;
	/**
	 * Holds an already formatted String; nothing in this class formats or parses it.
	 */
	private String paidAmountFormat;
	private String receivingCountry;
	/**
	 * senderAName and senderEName are separate fields, and neither falls back to the other when
	 * null.
	 */
	private String senderAName;
	private String senderEName;
	private String senderID;
	private String senderIDType;
	private String senderNation;
	private String transferReason;
	/**
	 * Stored as a String and returned unchanged.
	 */
	private String validationCode;

	public String getBenAName() {
		return benAName;
	}

	public String getBenEName() {
		return benEName;
	}

	public String getBenNation() {
		return benNation;
	}

	public String getCustName() {
		return custName;
	}

	public String getDueAmount() {
		return dueAmount;
	}

	public String getFeesAmount() {
		return feesAmount;
	}

	public String getFreeText() {
		return freeText;
	}

	public String getPaidAmountFormat() {
		return paidAmountFormat;
	}

	public String getReceivingCountry() {
		return receivingCountry;
	}

	public String getSenderAName() {
		return senderAName;
	}

	public String getSenderEName() {
		return senderEName;
	}

	public String getSenderID() {
		return senderID;
	}

	public String getSenderIDType() {
		return senderIDType;
	}

	public String getSenderNation() {
		return senderNation;
	}

	public String getTransferReason() {
		return transferReason;
	}

	public String getValidationCode() {
		return validationCode;
	}
}

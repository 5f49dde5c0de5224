/*
 * Read-only workflow activity details for a customer and address record. It holds the customer
 * number, title, cheque book name, branch, ledger and sub-account codes, IBAN/BBAN and currency.
 * Contact data is split into street, building, flat, city, post code, PO box, two address lines,
 * and phone, fax, mobile and email fields. The activity's function, status, next step, date and
 * reference are also kept. Only getters are declared, so unassigned fields read as null.
 */
package com.bratavik.ws.datatransfer.workflow;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class WorkflowDetailsDad44RespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String actFunctionName;
	private String actNextDesc;
	private String actRequstDate;
	private String actStatusDesc;
	private String actTransactionReference;
	private String branchCode;
	private String buildNum;
	private String chqBookCusName;
	private String cityDesc;
	private String currencyCode;
	/**
	 * The address is held both as free lines and as split parts (street, building, flat, city,
	 * post code); these are independent fields, so the two forms may disagree.
	 */
	private String customerAddressLine1;
	private String customerAddressLine2;
	private String customerNo;
	private String distingAdd;
	/**
	 * The email is returned as stored; nothing here validates it.
	 */
	private String email;
	private String faxNumber;
	private String flatNum;
	private String ibanBban;
	private String initiatorClientID;
	private String lanIndDesc;
	private String ledCode;
	private String mobileNumber;
	private String postCode;
	private String postOfficeBoxNumber;
	/**
	 * Description fields such as secondNatDesc, lanIndDesc and titleCodeDesc hold text only, with
	 * no code value kept beside them.
	 */
	private String secondNatDesc;
	private String street;
	private String subAcctCode;
	/**
	 * Each phone-type value is plain text, returned as stored with no format check.
	 */
	private String telephoneNumber;
	private String telephoneNumber2;
	private String titleCodeDesc;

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

	public String getBuildNum() {
		return buildNum;
	}

	public String getChqBookCusName() {
		return chqBookCusName;
	}

	public String getCityDesc() {
		return cityDesc;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getCustomerAddressLine1() {
		return customerAddressLine1;
	}

	public String getCustomerAddressLine2() {
		return customerAddressLine2;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public String getDistingAdd() {
		return distingAdd;
	}

	public String getEmail() {
		return email;
	}

	public String getFaxNumber() {
		return faxNumber;
	}

	public String getFlatNum() {
		return flatNum;
	}

	public String getIbanBban() {
		return ibanBban;
	}

	public String getInitiatorClientID() {
		return initiatorClientID;
	}

	public String getLanIndDesc() {
		return lanIndDesc;
	}

	public String getLedCode() {
		return ledCode;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getPostCode() {
		return postCode;
	}

	public String getPostOfficeBoxNumber() {
		return postOfficeBoxNumber;
	}

	public String getSecondNatDesc() {
		return secondNatDesc;
	}

	public String getStreet() {
		return street;
	}

	public String getSubAcctCode() {
		return subAcctCode;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public String getTelephoneNumber2() {
		return telephoneNumber2;
	}

	public String getTitleCodeDesc() {
		return titleCodeDesc;
	}
}

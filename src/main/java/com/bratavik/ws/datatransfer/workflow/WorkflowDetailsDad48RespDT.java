/*
 * Read-only workflow activity details for a transfer with its full charge breakdown, largely
 * matching the fields of TransLocalConfRespDT. It holds the beneficiary's name, address, country,
 * bank, BIC and category, the debit and credit accounts, and the charge type and currency. It also
 * holds the exchange rate, the individual charges, totals, payment details, narration and reason,
 * and the activity's function, status, next step, date, reference and initiator. Only getters are
 * declared, so unassigned fields read as null.
 */
package com.bratavik.ws.datatransfer.workflow;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class WorkflowDetailsDad48RespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String actFunctionName;
	private String actNextDesc;
	private String actRequstDate;
	private String actStatusDesc;
	private String actTransCurrDesc;
	private String actTransactionReference;
	/**
	 * The charge fields (bank commission, corresponding, exchange, exchange permit, post/telex,
	 * stamps, SWIFT, VAT) are independent text values; totalCharges and totalDebitAmount are
	 * stored, not summed here.
	 */
	private String bankCommisionCharges;
	private String beneficiaryAddress;
	private String beneficiaryBankName;
	private String beneficiaryBicCode;
	private String beneficiaryCatDesc;
	private String beneficiaryCountry;
	private String beneficiaryName;
	/**
	 * Three names differ from the matching TransLocalConfRespDT fields. chargeCurrencyDesc,
	 * paymentCurrencyDesc and totalPayAmount are named chargeCurrencyDescription,
	 * paymentCurrencyDescription and totalPayAmnt there, so code copying between the two classes
	 * must map each name.
	 */
	private String chargeCurrencyDesc;
	/**
	 * chargeType is returned as the stored text; unlike beneficiaryCatDesc, it has no description
	 * field beside it.
	 */
	private String chargeType;
	private String correspondingCharges;
	private String creditAccount;
	private String debitAccount;
	private String debitIbanBban;
	private String exchangeCharges;
	private String exchangePermitCharges;
	private String exchangeRate;
	private String initiatorClientID;
	private String paymentAmountFormatted;
	private String paymentCurrencyDesc;
	private String paymentDetails;
	private String postTelexCharges;
	private String remReasonDesc;
	/**
	 * sourceNarr and paymentDetails are separate free-text fields, matching the two fields of the
	 * same names set on TransLocalSuccReqDT.
	 */
	private String sourceNarr;
	private String stampsCharges;
	private String swiftCharges;
	private String totalCharges;
	private String totalDebitAmount;
	private String totalPayAmount;
	private String vatCharges;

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

	public String getActTransCurrDesc() {
		return actTransCurrDesc;
	}

	public String getActTransactionReference() {
		return actTransactionReference;
	}

	public String getBankCommisionCharges() {
		return bankCommisionCharges;
	}

	public String getBeneficiaryAddress() {
		return beneficiaryAddress;
	}

	public String getBeneficiaryBankName() {
		return beneficiaryBankName;
	}

	public String getBeneficiaryBicCode() {
		return beneficiaryBicCode;
	}

	public String getBeneficiaryCatDesc() {
		return beneficiaryCatDesc;
	}

	public String getBeneficiaryCountry() {
		return beneficiaryCountry;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public String getChargeCurrencyDesc() {
		return chargeCurrencyDesc;
	}

	public String getChargeType() {
		return chargeType;
	}

	public String getCorrespondingCharges() {
		return correspondingCharges;
	}

	public String getCreditAccount() {
		return creditAccount;
	}

	public String getDebitAccount() {
		return debitAccount;
	}

	public String getDebitIbanBban() {
		return debitIbanBban;
	}

	public String getExchangeCharges() {
		return exchangeCharges;
	}

	public String getExchangePermitCharges() {
		return exchangePermitCharges;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public String getInitiatorClientID() {
		return initiatorClientID;
	}

	public String getPaymentAmountFormatted() {
		return paymentAmountFormatted;
	}

	public String getPaymentCurrencyDesc() {
		return paymentCurrencyDesc;
	}

	public String getPaymentDetails() {
		return paymentDetails;
	}

	public String getPostTelexCharges() {
		return postTelexCharges;
	}

	public String getRemReasonDesc() {
		return remReasonDesc;
	}

	public String getSourceNarr() {
		return sourceNarr;
	}

	public String getStampsCharges() {
		return stampsCharges;
	}

	public String getSwiftCharges() {
		return swiftCharges;
	}

	public String getTotalCharges() {
		return totalCharges;
	}

	public String getTotalDebitAmount() {
		return totalDebitAmount;
	}

	public String getTotalPayAmount() {
		return totalPayAmount;
	}

	public String getVatCharges() {
		return vatCharges;
	}
}

/*
 * Details of one deposit, added to ResponseCommonDT, with every value a String stored as set.
 * Dates, amounts and the period are text, so no parsing, formatting or date arithmetic happens
 * here.
 */
package com.bratavik.ws.datatransfer.islamicDeposit;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class IslamicDepositDetailsRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	/**
	 * amount and totAccumlatAmount are separate fields, and the accumulated total is not computed
	 * from amount here.
	 */
	private String amount;
	private String currency;
	private String depositType;
	/**
	 * formatedRefKey holds already-formatted text, and this class has no raw refKey field beside
	 * it.
	 */
	private String formatedRefKey;
	/**
	 * matDate, renDate and valDate are plain Strings, so nothing here checks that they are valid
	 * dates or in any order.
	 */
	private String matDate;
	private String period;
	private String prodName;
	private String profitPayAccount;
	private String renDate;
	private String renOption;
	/**
	 * The response spells this property status, while the requests use startus. They are distinct
	 * properties with different accessors, getStatus and getStartus.
	 */
	private String status;
	private String totAccumlatAmount;
	private String valDate;

	public String getAmount() {
		return amount;
	}

	public String getCurrency() {
		return currency;
	}

	public String getDepositType() {
		return depositType;
	}

	public String getFormatedRefKey() {
		return formatedRefKey;
	}

	public String getMatDate() {
		return matDate;
	}

	public String getPeriod() {
		return period;
	}

	public String getProdName() {
		return prodName;
	}

	public String getProfitPayAccount() {
		return profitPayAccount;
	}

	public String getRenDate() {
		return renDate;
	}

	public String getRenOption() {
		return renOption;
	}

	public String getStatus() {
		return status;
	}

	public String getTotAccumlatAmount() {
		return totAccumlatAmount;
	}

	public String getValDate() {
		return valDate;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setDepositType(String depositType) {
		this.depositType = depositType;
	}

	public void setFormatedRefKey(String formatedRefKey) {
		this.formatedRefKey = formatedRefKey;
	}

	public void setMatDate(String matDate) {
		this.matDate = matDate;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public void setProfitPayAccount(String profitPayAccount) {
		this.profitPayAccount = profitPayAccount;
	}

	public void setRenDate(String renDate) {
		this.renDate = renDate;
	}

	public void setRenOption(String renOption) {
		this.renOption = renOption;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTotAccumlatAmount(String totAccumlatAmount) {
		this.totAccumlatAmount = totAccumlatAmount;
	}

	public void setValDate(String valDate) {
		this.valDate = valDate;
	}
}

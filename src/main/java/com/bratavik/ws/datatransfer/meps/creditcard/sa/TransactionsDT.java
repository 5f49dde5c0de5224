/*
 * Serializable, read-only record of one transaction: amount, currency, points, two product
 * description fields, date and type.
 */
package com.bratavik.ws.datatransfer.meps.creditcard.sa;

import java.io.Serializable;

public class TransactionsDT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String amount;
	private String currency;
	private String pointsAmount;
	private String productDescription;
	private String productDescriptionAr;
	private String transactionDate;
	/**
	 * Integer rather than int, so a missing type stays null; unboxing it into an int throws
	 * NullPointerException in that case.
	 */
	private Integer transactionType;

	public String getAmount() {
		return amount;
	}

	public String getCurrency() {
		return currency;
	}

	public String getPointsAmount() {
		return pointsAmount;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public String getProductDescriptionAr() {
		return productDescriptionAr;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public Integer getTransactionType() {
		return transactionType;
	}
}

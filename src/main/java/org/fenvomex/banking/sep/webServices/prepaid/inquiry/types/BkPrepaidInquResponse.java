/*
 * Prepaid inquiry answer with due and fee amounts and a message, readable only through getters and
 * not Serializable.
 */
package org.fenvomex.banking.sep.webServices.prepaid.inquiry.types;

import java.math.BigDecimal;

public class BkPrepaidInquResponse {
	private BigDecimal dueAmount;
	private BigDecimal feeAmount;
	private String message;

	public BigDecimal getDueAmount() {
		return dueAmount;
	}

	public BigDecimal getFeeAmount() {
		return feeAmount;
	}

	public String getMessage() {
		return message;
	}
}

/*
 * Request for a credit card settlement: source account, amount, branch, card details, company
 * code, otpType and transPassword, each set through a setter.
 */
package com.bratavik.ws.datatransfer.settlement;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class CreditCardSetReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String accountNumber;
	/**
	 * The amount is stored as text, so its format and range are not checked here.
	 */
	private String amount;
	private String branchCode;
	private String card;
	private String cardName;
	private String cardNumber;
	private String companyCode;
	private String otpType;
	private String transPassword;

	/**
	 * cardName is the only field that can be read back from this class; every other field can only
	 * be written.
	 */
	public String getCardName() {
		return cardName;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public void setOtpType(String otpType) {
		this.otpType = otpType;
	}

	public void setTransPassword(String transPassword) {
		this.transPassword = transPassword;
	}
}

/*
 * Carries the reply to an account-opening confirmation as seven text fields, each read through its
 * own getter. No setter or constructor is declared, so each field stays null unless written by
 * code outside these methods.
 */
package com.bratavik.ws.datatransfer.openaccount;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class OpenAccountConfRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String acctStatLangDesc;
	private String creditCurDesc;
	private String debitCurDesc;
	/**
	 * exhRate and minAmt are strings, so this class does no numeric parsing or rounding on them.
	 */
	private String exhRate;
	private String minAmt;
	private String secCode;
	private String subAcctCode;

	public String getAcctStatLangDesc() {
		return acctStatLangDesc;
	}

	public String getCreditCurDesc() {
		return creditCurDesc;
	}

	public String getDebitCurDesc() {
		return debitCurDesc;
	}

	public String getExhRate() {
		return exhRate;
	}

	public String getMinAmt() {
		return minAmt;
	}

	public String getSecCode() {
		return secCode;
	}

	public String getSubAcctCode() {
		return subAcctCode;
	}
}

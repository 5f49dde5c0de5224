/*
 * Reply for the TransBetAccountSucc step, holding currency descriptions, exchangeRate, a remark,
 * formatted target and transfer amounts, traDate and traSeq, all read through getters.
 */
package com.bratavik.ws.datatransfer.transfers;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class TransBetAccountSuccRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String creditCurrencyDescription;
	private String debitCurrencyDescription;
	private String exchangeRate;
	/**
	 * This field is named remark, while TransBetAccountConfRespDT uses remarks, so name-based
	 * copying between the two replies will not match this pair.
	 */
	private String remark;
	private String targetAmountFormatted;
	private String traDate;
	private String traSeq;
	private String transAmountFormatted;

	public String getCreditCurrencyDescription() {
		return creditCurrencyDescription;
	}

	public String getDebitCurrencyDescription() {
		return debitCurrencyDescription;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public String getRemark() {
		return remark;
	}

	public String getTargetAmountFormatted() {
		return targetAmountFormatted;
	}

	public String getTraDate() {
		return traDate;
	}

	public String getTraSeq() {
		return traSeq;
	}

	public String getTransAmountFormatted() {
		return transAmountFormatted;
	}
}

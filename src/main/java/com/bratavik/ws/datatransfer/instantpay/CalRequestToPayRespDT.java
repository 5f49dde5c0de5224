/*
 * Response with the amounts, exchange rate and currency descriptions for a payment, along with an
 * error message and an otpFlag. All amounts and the exchange rate are Strings, so no arithmetic
 * happens here. rtpTotAmt and rtpTotChgAmt are not computed from the other fields; each holds
 * whatever the producer set.
 */
package com.bratavik.ws.datatransfer.instantpay;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class CalRequestToPayRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String chgCurDesc;
	private String comChgAmount;
	private String debCurDesc;
	private String errorMsgRTP08;
	private String exchangeRate;
	private String exhChgAmount;
	/**
	 * This primitive boolean defaults to false. Its getter is isOtpFlag, while
	 * ChequeBookFeesRespDT exposes its flag as getOtpFlag; bean-style introspection derives the
	 * property name otpFlag from both.
	 */
	private boolean otpFlag;
	private String payAmount;
	private String rtpTotAmt;
	/**
	 * rtpTotChgAmt is stored independently of comChgAmount, exhChgAmount and vatChgAmount, so this
	 * class does not keep it equal to their sum.
	 */
	private String rtpTotChgAmt;
	private String vatChgAmount;

	public String getChgCurDesc() {
		return chgCurDesc;
	}

	public String getComChgAmount() {
		return comChgAmount;
	}

	public String getDebCurDesc() {
		return debCurDesc;
	}

	public String getErrorMsgRTP08() {
		return errorMsgRTP08;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public String getExhChgAmount() {
		return exhChgAmount;
	}

	public boolean isOtpFlag() {
		return otpFlag;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public String getRtpTotAmt() {
		return rtpTotAmt;
	}

	public String getRtpTotChgAmt() {
		return rtpTotChgAmt;
	}

	public String getVatChgAmount() {
		return vatChgAmount;
	}

	public void setChgCurDesc(String chgCurDesc) {
		this.chgCurDesc = chgCurDesc;
	}

	public void setComChgAmount(String comChgAmount) {
		this.comChgAmount = comChgAmount;
	}

	public void setDebCurDesc(String debCurDesc) {
		this.debCurDesc = debCurDesc;
	}

	public void setErrorMsgRTP08(String errorMsgRTP08) {
		this.errorMsgRTP08 = errorMsgRTP08;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public void setExhChgAmount(String exhChgAmount) {
		this.exhChgAmount = exhChgAmount;
	}

	public void setOtpFlag(boolean otpFlag) {
		this.otpFlag = otpFlag;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public void setRtpTotAmt(String rtpTotAmt) {
		this.rtpTotAmt = rtpTotAmt;
	}

	public void setRtpTotChgAmt(String rtpTotChgAmt) {
		this.rtpTotChgAmt = rtpTotChgAmt;
	}

	public void setVatChgAmount(String vatChgAmount) {
		this.vatChgAmount = vatChgAmount;
	}
}

/*
 * Holds a validation result as Strings plus a boolean otpFlag, added to ResponseCommonDT. Most
 * fields carry the rtn prefix and cover a payment amount, charges, an exchange rate and totals.
 * Each is stored as set, and none is derived from another. msgId and otpFlag share names with
 * SendPaymentRespDT.
 */
package com.bratavik.ws.datatransfer.instantpay;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class ValidateInOutPaymentsRespDT extends ResponseCommonDT {
	/**
	 * Fixed serialization version id, unchanged when fields change.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * custId appears on no other shown request or response and is set only here.
	 */
	private String custId;
	private String msgId;
	/**
	 * This is a primitive boolean, so it stays false unless setOtpFlag(true) is called. An unset
	 * flag and an explicit false look the same.
	 */
	private boolean otpFlag;
	/**
	 * returnPayAmtFormatted and rtnPayAmt are two separate fields, and neither is formatted from
	 * the other in this class.
	 */
	private String returnPayAmtFormatted;
	private String rtnChgCurDesc;
	/**
	 * rtnTotChg is not summed from rtnComChgAmt, rtnExchChgAmt and rtnVatChgAmt here, and
	 * rtnTotalAmt is not computed either. The class stores whatever figures it is given.
	 */
	private String rtnComChgAmt;
	private String rtnExchChgAmt;
	/**
	 * rtnExchRate is text, so its digits pass through without rounding.
	 */
	private String rtnExchRate;
	private String rtnJopaccPayCat;
	private String rtnPayAmt;
	private String rtnTotalAmt;
	private String rtnTotChg;
	private String rtnTraCurDesc;
	private String rtnVatChgAmt;

	public String getCustId() {
		return custId;
	}

	public String getMsgId() {
		return msgId;
	}

	public boolean isOtpFlag() {
		return otpFlag;
	}

	public String getReturnPayAmtFormatted() {
		return returnPayAmtFormatted;
	}

	public String getRtnChgCurDesc() {
		return rtnChgCurDesc;
	}

	public String getRtnComChgAmt() {
		return rtnComChgAmt;
	}

	public String getRtnExchChgAmt() {
		return rtnExchChgAmt;
	}

	public String getRtnExchRate() {
		return rtnExchRate;
	}

	public String getRtnJopaccPayCat() {
		return rtnJopaccPayCat;
	}

	public String getRtnPayAmt() {
		return rtnPayAmt;
	}

	public String getRtnTotalAmt() {
		return rtnTotalAmt;
	}

	public String getRtnTotChg() {
		return rtnTotChg;
	}

	public String getRtnTraCurDesc() {
		return rtnTraCurDesc;
	}

	public String getRtnVatChgAmt() {
		return rtnVatChgAmt;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setOtpFlag(boolean otpFlag) {
		this.otpFlag = otpFlag;
	}

	public void setReturnPayAmtFormatted(String returnPayAmtFormatted) {
		this.returnPayAmtFormatted = returnPayAmtFormatted;
	}

	public void setRtnChgCurDesc(String rtnChgCurDesc) {
		this.rtnChgCurDesc = rtnChgCurDesc;
	}

	public void setRtnComChgAmt(String rtnComChgAmt) {
		this.rtnComChgAmt = rtnComChgAmt;
	}

	public void setRtnExchChgAmt(String rtnExchChgAmt) {
		this.rtnExchChgAmt = rtnExchChgAmt;
	}

	public void setRtnExchRate(String rtnExchRate) {
		this.rtnExchRate = rtnExchRate;
	}

	public void setRtnJopaccPayCat(String rtnJopaccPayCat) {
		this.rtnJopaccPayCat = rtnJopaccPayCat;
	}

	public void setRtnPayAmt(String rtnPayAmt) {
		this.rtnPayAmt = rtnPayAmt;
	}

	public void setRtnTotalAmt(String rtnTotalAmt) {
		this.rtnTotalAmt = rtnTotalAmt;
	}

	public void setRtnTotChg(String rtnTotChg) {
		this.rtnTotChg = rtnTotChg;
	}

	public void setRtnTraCurDesc(String rtnTraCurDesc) {
		this.rtnTraCurDesc = rtnTraCurDesc;
	}

	public void setRtnVatChgAmt(String rtnVatChgAmt) {
		this.rtnVatChgAmt = rtnVatChgAmt;
	}
}

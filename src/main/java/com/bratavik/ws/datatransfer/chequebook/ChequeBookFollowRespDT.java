/*
 * Response carrying a list of ChequeBookFollowDT rows, plus an otpFlag and a secCodePassType. The
 * list is stored and returned by reference, not copied.
 */
package com.bratavik.ws.datatransfer.chequebook;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class ChequeBookFollowRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<ChequeBookFollowDT> chequeBookDt;
	/**
	 * A boxed Boolean, so it is null until set, unlike the primitive flag in ChequeBookFeesRespDT;
	 * unboxing a null value throws NullPointerException.
	 */
	private Boolean otpFlag;
	private String secCodePassType;

	public List<ChequeBookFollowDT> getChequeBookDt() {
		return chequeBookDt;
	}

	public Boolean getOtpFlag() {
		return otpFlag;
	}

	public String getSecCodePassType() {
		return secCodePassType;
	}

	public void setChequeBookDt(List<ChequeBookFollowDT> chequeBookDt) {
		this.chequeBookDt = chequeBookDt;
	}

	public void setOtpFlag(Boolean otpFlag) {
		this.otpFlag = otpFlag;
	}

	public void setSecCodePassType(String secCodePassType) {
		this.secCodePassType = secCodePassType;
	}
}

package com.bratavik.ws.datatransfer.islamicDeposit;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

/**
 * Returns three date strings and one boolean indicator from a deposit validation, next to the
 * fields of ResponseCommonDT.
 */
public class IslamicDepositValidationRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String initMatDate;
	private String maturityDate;
	/**
	 * As a primitive boolean it reads false until setOtpFlag(true) runs, and it cannot signal an
	 * unknown state; JavaBeans tools expose it as property otpFlag through isOtpFlag.
	 */
	private boolean otpFlag;
	private String startingDate;

	public String getInitMatDate() {
		return initMatDate;
	}

	public String getMaturityDate() {
		return maturityDate;
	}

	public boolean isOtpFlag() {
		return otpFlag;
	}

	public String getStartingDate() {
		return startingDate;
	}

	public void setInitMatDate(String initMatDate) {
		this.initMatDate = initMatDate;
	}

	public void setMaturityDate(String maturityDate) {
		this.maturityDate = maturityDate;
	}

	public void setOtpFlag(boolean otpFlag) {
		this.otpFlag = otpFlag;
	}

	public void setStartingDate(String startingDate) {
		this.startingDate = startingDate;
	}
}

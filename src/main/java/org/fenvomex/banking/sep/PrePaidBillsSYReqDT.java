package org.fenvomex.banking.sep;

import com.bratavik.ws.datatransfer.RequestCommonDT;

/**
 * Base of the SY bill payment requests; PayBillsSYReqNewDT supplies the remaining getters of
 * PayBillsSYReqDT.
 */
public abstract class PrePaidBillsSYReqDT extends RequestCommonDT implements PayBillsSYReqDT {
	private static final long serialVersionUID = 1L;
	private String denoFlag;
	private String denomValue;
	private String otpPass;

	public String getDenomValue() {
		return denomValue;
	}

	public void setDenoFlag(String denoFlag) {
		this.denoFlag = denoFlag;
	}

	public void setDenomValue(String denomValue) {
		this.denomValue = denomValue;
	}

	public void setOtpPass(String otpPass) {
		this.otpPass = otpPass;
	}
}

/*
 * Wraps a single beneficiary full-name string so it can serve as the element type of
 * KycRespDT.benefData; null is stored and returned as is.
 */
package com.bratavik.ws.datatransfer.kyc;

import java.io.Serializable;

public class BenefDataRespDT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String benefFullName;

	public String getBenefFullName() {
		return benefFullName;
	}

	public void setBenefFullName(String benefFullName) {
		this.benefFullName = benefFullName;
	}
}

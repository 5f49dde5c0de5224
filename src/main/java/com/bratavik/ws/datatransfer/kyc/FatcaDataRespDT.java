/*
 * Groups americanFlag, nameUSPas, socSecNum and taxNum as the Serializable element type of
 * KycRespDT.fatcaDate; its public methods only read these four strings, which start out null.
 */
package com.bratavik.ws.datatransfer.kyc;

import java.io.Serializable;

public class FatcaDataRespDT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String americanFlag;
	private String nameUSPas;
	private String socSecNum;
	private String taxNum;

	public String getAmericanFlag() {
		return americanFlag;
	}

	public String getNameUSPas() {
		return nameUSPas;
	}

	public String getSocSecNum() {
		return socSecNum;
	}

	public String getTaxNum() {
		return taxNum;
	}
}

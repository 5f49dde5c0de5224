/*
 * Holds one entry of KycRespDT.politicalData as four strings. poliFullName, poliIncome and
 * poliJobDesc share their names with KycReqDT's flat fields, while relativeDegreeDesc has no field
 * of that name in KycReqDT.
 */
package com.bratavik.ws.datatransfer.kyc;

import java.io.Serializable;

public class PoliticalDataRespDT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String poliFullName;
	private String poliIncome;
	private String poliJobDesc;
	private String relativeDegreeDesc;

	public String getPoliFullName() {
		return poliFullName;
	}

	public String getPoliIncome() {
		return poliIncome;
	}

	public String getPoliJobDesc() {
		return poliJobDesc;
	}

	public String getRelativeDegreeDesc() {
		return relativeDegreeDesc;
	}

	public void setPoliFullName(String poliFullName) {
		this.poliFullName = poliFullName;
	}

	public void setPoliJobDesc(String poliJobDesc) {
		this.poliJobDesc = poliJobDesc;
	}
}

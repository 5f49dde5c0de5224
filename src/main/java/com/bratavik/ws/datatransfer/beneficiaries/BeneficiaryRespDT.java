/*
 * Response adding a list of BeneficiaryDT records to ResponseCommonDT; the list stays null until
 * set, and the same list object is returned, not a copy.
 */
package com.bratavik.ws.datatransfer.beneficiaries;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class BeneficiaryRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<BeneficiaryDT> beneficiaryDt;

	public List<BeneficiaryDT> getBeneficiaryDt() {
		return beneficiaryDt;
	}

	public void setBeneficiaryDt(List<BeneficiaryDT> beneficiaryDt) {
		this.beneficiaryDt = beneficiaryDt;
	}
}

/*
 * Response adding a list of BillBenDT elements to ResponseCommonDT; because BillBenDT holds no
 * fields, only the list's size and null entries carry information.
 */
package com.bratavik.ws.datatransfer.billspayment;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class BillBenRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<BillBenDT> billBenDt;

	public List<BillBenDT> getBillBenDt() {
		return billBenDt;
	}

	public void setBillBenDt(List<BillBenDT> billBenDt) {
		this.billBenDt = billBenDt;
	}
}

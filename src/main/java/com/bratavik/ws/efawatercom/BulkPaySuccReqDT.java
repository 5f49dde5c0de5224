/*
 * Wraps a list of PayBillsSuccReqDT requests on top of the efawatercom RequestCommonDT, set
 * through the one setter. The setter stores the caller's list reference, so later changes to that
 * list show through this object.
 */
package com.bratavik.ws.efawatercom;

import com.bratavik.efawatercom.datatransfer.RequestCommonDT;
import java.util.List;

public class BulkPaySuccReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private List<PayBillsSuccReqDT> listOfBills;

	public void setListOfBills(List<PayBillsSuccReqDT> listOfBills) {
		this.listOfBills = listOfBills;
	}
}

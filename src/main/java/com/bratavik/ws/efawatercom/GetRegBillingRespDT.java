/*
 * Exposes one list of MyWcBills entries on top of the ws.datatransfer ResponseCommonDT. The getter
 * returns the stored list, which is null on a new instance.
 */
package com.bratavik.ws.efawatercom;

import com.bratavik.efawatercom.datatransfer.MyWcBills;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class GetRegBillingRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<MyWcBills> regBillsList;

	public List<MyWcBills> getRegBillsList() {
		return regBillsList;
	}
}

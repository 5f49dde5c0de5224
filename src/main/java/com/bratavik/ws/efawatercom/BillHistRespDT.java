/*
 * Exposes one list of MyWcHisBill entries. It extends no class, so it carries none of the
 * ResponseCommonDT fields the other response classes inherit.
 */
package com.bratavik.ws.efawatercom;

import com.bratavik.efawatercom.datatransfer.MyWcHisBill;
import java.util.List;

public class BillHistRespDT {
	private List<MyWcHisBill> wcBillHistList;

	/**
	 * Returns the stored list reference, which is null on a new instance.
	 */
	public List<MyWcHisBill> getWcBillHistList() {
		return wcBillHistList;
	}
}

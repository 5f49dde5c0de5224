/*
 * Serializable holder for the list of bill records a presentment answer carries, read through a
 * getter only.
 */
package org.fenvomex.banking.sep.webServices.paymentBill.presentment.types;

import java.io.Serializable;
import java.util.List;

public class BkBillPresentmentResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<BkBillingsRecoTypUser> billPresentmentArray;

	public List<BkBillingsRecoTypUser> getBillPresentmentArray() {
		return billPresentmentArray;
	}
}

/*
 * Serializable wrapper around a list of transaction records; the list can be set but has no getter
 * here.
 */
package org.fenvomex.banking.sep.webServices.paymentBill.request.types;

import java.io.Serializable;
import java.util.List;

public class BkTransRecWithCustTab implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<BkTransRecWithCustTypUser> array;

	public void setArray(List<BkTransRecWithCustTypUser> array) {
		this.array = array;
	}
}

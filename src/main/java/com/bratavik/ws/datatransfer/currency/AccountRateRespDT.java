/*
 * Response wrapping a list of AccountRateDT rows; the list reference is stored and returned as is,
 * and it is null until set.
 */
package com.bratavik.ws.datatransfer.currency;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class AccountRateRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<AccountRateDT> accountRateDT;

	public List<AccountRateDT> getAccountRateDT() {
		return accountRateDT;
	}

	public void setAccountRateDT(List<AccountRateDT> accountRateDT) {
		this.accountRateDT = accountRateDT;
	}
}

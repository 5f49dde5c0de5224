/*
 * Wraps a list of BkBillerBillingStatusTypUser without extending ResponseCommonDT; the list is
 * null until something fills it.
 */
package org.fenvomex.banking.sep.webServices.customerProfile.inquiry.types;

import java.util.List;

public class BkInquCustProfResponse {
	private List<BkBillerBillingStatusTypUser> billerInquCustArray;

	public List<BkBillerBillingStatusTypUser> getBillerInquCustArray() {
		return billerInquCustArray;
	}
}

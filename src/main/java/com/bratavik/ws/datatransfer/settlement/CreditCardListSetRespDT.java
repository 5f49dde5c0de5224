/*
 * Wraps a list of CreditCardSettlementDT entries; the getter returns that list itself, or null.
 */
package com.bratavik.ws.datatransfer.settlement;

import java.util.List;

public class CreditCardListSetRespDT {
	private List<CreditCardSettlementDT> creditCardSettlementList;

	public List<CreditCardSettlementDT> getCreditCardSettlementList() {
		return creditCardSettlementList;
	}
}

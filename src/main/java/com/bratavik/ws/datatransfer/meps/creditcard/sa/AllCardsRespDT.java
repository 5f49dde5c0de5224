/*
 * Wraps a list of AllCardsDT; the getter returns that list itself, possibly null.
 */
package com.bratavik.ws.datatransfer.meps.creditcard.sa;

import java.util.List;

public class AllCardsRespDT {
	private List<AllCardsDT> allCards;

	public List<AllCardsDT> getAllCards() {
		return allCards;
	}
}

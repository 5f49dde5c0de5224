/*
 * Setter-only request naming a card by int id plus an active flag; left unset, they hold 0 and
 * false.
 */
package com.bratavik.ws.datatransfer.meps.creditcard.sa;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class UpdateCardToPayReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private boolean active;
	private int cardId;

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setCardId(int cardId) {
		this.cardId = cardId;
	}
}

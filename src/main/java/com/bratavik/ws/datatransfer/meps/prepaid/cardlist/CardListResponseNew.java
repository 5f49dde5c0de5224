/*
 * Response with a terms string and a CardTypeTabP holding CardsTypeUser rows; the rows sit two
 * getter calls deep, each step possibly null.
 */
package com.bratavik.ws.datatransfer.meps.prepaid.cardlist;

import java.util.List;

public class CardListResponseNew {
	private CardTypeTabP cardTypeTabP;
	private String termAndCondition;

	public CardTypeTabP getCardTypeTabP() {
		return cardTypeTabP;
	}

	public String getTermAndCondition() {
		return termAndCondition;
	}

	public static class CardTypeTabP {
		private List<CardsTypeUser> cardsTypeUser;

		public List<CardsTypeUser> getCardsTypeUser() {
			return cardsTypeUser;
		}
	}
}

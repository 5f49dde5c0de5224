/*
 * Response nesting limit rows two levels deep: reaching them takes getCardRiskLimitList() then
 * getCardRiskLimitTypeUser(), and either step may yield null.
 */
package com.bratavik.ws.datatransfer.meps.creditcard.sa.cardrisk;

import java.util.List;

public class GetCardLimitRiskResponseNew {
	private CardRiskLimitTab cardRiskLimitList;

	public CardRiskLimitTab getCardRiskLimitList() {
		return cardRiskLimitList;
	}

	public static class CardRiskLimitTab {
		private List<CardRiskLimitTypeUser> cardRiskLimitTypeUser;

		public List<CardRiskLimitTypeUser> getCardRiskLimitTypeUser() {
			return cardRiskLimitTypeUser;
		}
	}
}

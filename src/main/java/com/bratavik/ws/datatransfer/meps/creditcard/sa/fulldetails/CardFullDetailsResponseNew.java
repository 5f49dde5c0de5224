/*
 * Nests AccFullTypeUser rows in AccFullTypeTab; both getters are named getAccFullTypeUser but
 * return different types, the tab first and then the list.
 */
package com.bratavik.ws.datatransfer.meps.creditcard.sa.fulldetails;

import java.util.List;

public class CardFullDetailsResponseNew {
	private AccFullTypeTab accFullTypeUser;

	public AccFullTypeTab getAccFullTypeUser() {
		return accFullTypeUser;
	}

	public static class AccFullTypeTab {
		private List<AccFullTypeUser> accFullTypeUser;

		public List<AccFullTypeUser> getAccFullTypeUser() {
			return accFullTypeUser;
		}
	}
}

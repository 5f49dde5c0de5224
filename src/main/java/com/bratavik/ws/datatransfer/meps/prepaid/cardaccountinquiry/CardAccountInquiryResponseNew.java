/*
 * Nests AccTypeUser rows under an AccTypeUserArray object holding a List; reaching them takes two
 * getter calls, either possibly returning null.
 */
package com.bratavik.ws.datatransfer.meps.prepaid.cardaccountinquiry;

import java.util.List;

public class CardAccountInquiryResponseNew {
	private AccTypeUserArray accTypeUserArray;

	public AccTypeUserArray getAccTypeUserArray() {
		return accTypeUserArray;
	}

	public static class AccTypeUserArray {
		private List<AccTypeUser> accTypeUser;

		public List<AccTypeUser> getAccTypeUser() {
			return accTypeUser;
		}
	}
}

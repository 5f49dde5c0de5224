/*
 * Wraps TransMerTypeUser rows in a TransMerTypeTab; reaching them takes two getters of the same
 * name, each possibly returning null.
 */
package com.bratavik.ws.datatransfer.meps.creditcard.sa.translistmerch;

import java.util.List;

public class TransWithMerResponseNew {
	private TransMerTypeTab transMerTypeUser;

	public TransMerTypeTab getTransMerTypeUser() {
		return transMerTypeUser;
	}

	public static class TransMerTypeTab {
		private List<TransMerTypeUser> transMerTypeUser;

		public List<TransMerTypeUser> getTransMerTypeUser() {
			return transMerTypeUser;
		}
	}
}

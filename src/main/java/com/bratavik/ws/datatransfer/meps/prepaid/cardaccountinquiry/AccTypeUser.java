/*
 * Holds a single read-only available value as an unparsed String.
 */
package com.bratavik.ws.datatransfer.meps.prepaid.cardaccountinquiry;

public class AccTypeUser {
	private String available;

	public String getAvailable() {
		return available;
	}
}

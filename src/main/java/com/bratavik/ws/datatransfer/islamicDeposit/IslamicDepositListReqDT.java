/*
 * Request with two String inputs, startus and welcomeAccount, added to RequestCommonDT. Both are
 * stored as set, with no defaults.
 */
package com.bratavik.ws.datatransfer.islamicDeposit;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class IslamicDepositListReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String startus;
	private String welcomeAccount;

	public String getStartus() {
		return startus;
	}

	public String getWelcomeAccount() {
		return welcomeAccount;
	}

	public void setStartus(String startus) {
		this.startus = startus;
	}

	public void setWelcomeAccount(String welcomeAccount) {
		this.welcomeAccount = welcomeAccount;
	}
}

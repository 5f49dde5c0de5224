/*
 * Pairs an invest flag with its description. investFlag has the same name and String type as the
 * field on IslamicDepositReqDT.
 */
package com.bratavik.ws.datatransfer.islamicDeposit;

public class InvestDT {
	private String investFlag;
	private String investFlagDesc;

	public String getInvestFlag() {
		return investFlag;
	}

	public String getInvestFlagDesc() {
		return investFlagDesc;
	}

	public void setInvestFlag(String investFlag) {
		this.investFlag = investFlag;
	}

	public void setInvestFlagDesc(String investFlagDesc) {
		this.investFlagDesc = investFlagDesc;
	}
}

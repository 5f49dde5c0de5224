/*
 * One rate row in the list of AccountRateRespDT, holding bandUpperVal, intrestRate and ledDesc.
 * The band bound and the rate are text, so they must be parsed before any numeric comparison.
 */
package com.bratavik.ws.datatransfer.currency;

public class AccountRateDT {
	private String bandUpperVal;
	private String intrestRate;
	private String ledDesc;

	public String getBandUpperVal() {
		return bandUpperVal;
	}

	public String getIntrestRate() {
		return intrestRate;
	}

	public String getLedDesc() {
		return ledDesc;
	}

	public void setBandUpperVal(String bandUpperVal) {
		this.bandUpperVal = bandUpperVal;
	}

	public void setIntrestRate(String intrestRate) {
		this.intrestRate = intrestRate;
	}

	public void setLedDesc(String ledDesc) {
		this.ledDesc = ledDesc;
	}
}

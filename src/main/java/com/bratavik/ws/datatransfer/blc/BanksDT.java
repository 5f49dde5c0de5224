/*
 * Plain holder of four text values for one element of BLCTransferRespDT's banksDT list; fields
 * start null, and the accessors pass values through.
 */
package com.bratavik.ws.datatransfer.blc;

public class BanksDT {
	private String bankCode;
	private String bankDesc;
	/**
	 * Held as a String, so any numeric content is kept exactly as set.
	 */
	private String capital;
	private String swiftCode;

	public String getBankCode() {
		return bankCode;
	}

	public String getBankDesc() {
		return bankDesc;
	}

	public String getCapital() {
		return capital;
	}

	public String getSwiftCode() {
		return swiftCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBankDesc(String bankDesc) {
		this.bankDesc = bankDesc;
	}

	public void setCapital(String capital) {
		this.capital = capital;
	}

	public void setSwiftCode(String swiftCode) {
		this.swiftCode = swiftCode;
	}
}

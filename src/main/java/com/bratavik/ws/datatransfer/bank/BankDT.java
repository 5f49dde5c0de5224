/*
 * Mutable holder for four text values of one bank entry, the element type of BankRespDT's list;
 * fields start null and are stored and returned unchanged.
 */
package com.bratavik.ws.datatransfer.bank;

public class BankDT {
	private String address;
	private String bankCode;
	private String bankName;
	/**
	 * There is no check on length or characters.
	 */
	private String swiftCode;

	public String getAddress() {
		return address;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public String getSwiftCode() {
		return swiftCode;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setSwiftCode(String swiftCode) {
		this.swiftCode = swiftCode;
	}
}

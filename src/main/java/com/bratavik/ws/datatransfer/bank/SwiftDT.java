/*
 * Serializable value holder for three text fields of one SwiftDT entry, used as the element type
 * of SwiftBraRespDT's list.
 */
package com.bratavik.ws.datatransfer.bank;

import java.io.Serializable;

public class SwiftDT implements Serializable {
	/**
	 * An explicit version keeps serialized forms matching across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String braCode;
	private String braName;
	private String swiftCode;

	public String getBraCode() {
		return braCode;
	}

	public String getBraName() {
		return braName;
	}

	public String getSwiftCode() {
		return swiftCode;
	}

	public void setBraCode(String braCode) {
		this.braCode = braCode;
	}

	public void setBraName(String braName) {
		this.braName = braName;
	}

	public void setSwiftCode(String swiftCode) {
		this.swiftCode = swiftCode;
	}
}

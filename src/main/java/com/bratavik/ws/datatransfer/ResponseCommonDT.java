/*
 * Base of the response types, holding an error code and an error message for every subclass.
 * Serializable comes from here, and each subclass declares its own serialVersionUID.
 */
package com.bratavik.ws.datatransfer;

import java.io.Serializable;

public class ResponseCommonDT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String errorCode;
	private String errorMessage;

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}

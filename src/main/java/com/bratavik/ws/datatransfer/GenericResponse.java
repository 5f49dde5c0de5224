/*
 * Wraps a typed payload, responseData, together with an error code and message, a serial number
 * and a validation code. It neither extends ResponseCommonDT nor implements Serializable, so its
 * error fields are separate from those types and it cannot be put into an Intent as a Serializable
 * extra.
 */
package com.bratavik.ws.datatransfer;

public class GenericResponse<T> {
	private String errorCode;
	private String errorMessage;
	private T responseData;
	private String serialNumber;
	private String validationCode;

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public T getResponseData() {
		return responseData;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getValidationCode() {
		return validationCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setResponseData(T responseData) {
		this.responseData = responseData;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setValidationCode(String validationCode) {
		this.validationCode = validationCode;
	}
}

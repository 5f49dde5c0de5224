/*
 * Serializable, read-only record with card number and expiry, nationalId, birth date, gender, and
 * two sets of four name parts.
 */
package com.bratavik.ws.datatransfer.ocr;

import java.io.Serializable;

public class OCRResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private String birthDate;
	private String cardExpDate;
	private String cardNumber;
	private String gender;
	/**
	 * name1 to name4 and refName1 to refName4 are parallel numbered sets; no method links name1 to
	 * refName1 or joins the parts into a full name, so callers must keep the numbering aligned.
	 */
	private String name1;
	private String name2;
	private String name3;
	private String name4;
	private String nationalId;
	private String refName1;
	private String refName2;
	private String refName3;
	private String refName4;

	public String getBirthDate() {
		return birthDate;
	}

	public String getCardExpDate() {
		return cardExpDate;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getGender() {
		return gender;
	}

	public String getName1() {
		return name1;
	}

	public String getName2() {
		return name2;
	}

	public String getName3() {
		return name3;
	}

	public String getName4() {
		return name4;
	}

	public String getNationalId() {
		return nationalId;
	}

	public String getRefName1() {
		return refName1;
	}

	public String getRefName2() {
		return refName2;
	}

	public String getRefName3() {
		return refName3;
	}

	public String getRefName4() {
		return refName4;
	}
}

/*
 * Response adding one text value, bioToken, to ResponseCommonDT; it is null until the setter
 * stores it.
 */
package com.bratavik.ws.datatransfer.bio;

import com.bratavik.ws.datatransfer.ResponseCommonDT;

public class BiometricRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private String bioToken;

	public String getBioToken() {
		return bioToken;
	}

	public void setBioToken(String bioToken) {
		this.bioToken = bioToken;
	}
}

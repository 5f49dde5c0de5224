/*
 * Serializable read-only pair of a denomination description and value; the value is held as a
 * String, not as a number.
 */
package com.change.it.bean.bean.request.dt;

import java.io.Serializable;

public class DenominationDT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String denomDesc;
	private String denomValue;

	public String getDenomDesc() {
		return denomDesc;
	}

	public String getDenomValue() {
		return denomValue;
	}
}

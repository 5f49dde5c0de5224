/*
 * Read-only description of one field: its description, its order, a hasFieldElem flag and minChar
 * and maxChar limits, all held as Strings, so order and limits need parsing before numeric use.
 */
package com.change.it.bean.bean.request.dt;

public class FieldDT {
	private String fieldDesc;
	private String fieldOrder;
	private String hasFieldElem;
	private String maxChar;
	private String minChar;

	public String getFieldDesc() {
		return fieldDesc;
	}

	public String getFieldOrder() {
		return fieldOrder;
	}

	public String getHasFieldElem() {
		return hasFieldElem;
	}

	public String getMaxChar() {
		return maxChar;
	}

	public String getMinChar() {
		return minChar;
	}
}

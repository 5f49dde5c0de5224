/*
 * Description and value pair of one element; only the description can be replaced after the object
 * is filled.
 */
package com.change.it.bean.bean.request.dt;

public class ElementDT {
	private String elementDesc;
	private String elementValue;

	public String getElementDesc() {
		return elementDesc;
	}

	public String getElementValue() {
		return elementValue;
	}

	public void setElementDesc(String elementDesc) {
		this.elementDesc = elementDesc;
	}
}

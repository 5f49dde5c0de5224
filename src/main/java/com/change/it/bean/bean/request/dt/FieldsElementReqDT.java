/*
 * Request adding biller code, configuration code, field order, a hasFieldElement flag and service
 * type to RequestCommonDT. All five values are Strings set through setters; the class has no
 * getters of its own, so nothing here reads them back.
 */
package com.change.it.bean.bean.request.dt;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class FieldsElementReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String billerCode;
	private String configCode;
	private String fieldOrder;
	private String hasFieldElement;
	private String serviceType;

	public void setBillerCode(String billerCode) {
		this.billerCode = billerCode;
	}

	public void setConfigCode(String configCode) {
		this.configCode = configCode;
	}

	public void setFieldOrder(String fieldOrder) {
		this.fieldOrder = fieldOrder;
	}

	public void setHasFieldElement(String hasFieldElement) {
		this.hasFieldElement = hasFieldElement;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
}

/*
 * Carries a category code and a paymenyType String on top of RequestCommonDT, each set through a
 * setter, with no getters declared.
 */
package com.change.it.bean.bean.request.dt;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class BillerCategoryReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String categoryCode;
	/**
	 * The JavaBeans property name follows the setter exactly as paymenyType, so renaming the
	 * setter changes that property name.
	 */
	private String paymenyType;

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public void setPaymenyType(String paymenyType) {
		this.paymenyType = paymenyType;
	}
}

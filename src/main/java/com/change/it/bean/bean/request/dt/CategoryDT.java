/*
 * Serializable read-only holder of a category code and name; nothing in the class assigns either
 * field.
 */
package com.change.it.bean.bean.request.dt;

import java.io.Serializable;

public class CategoryDT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cateCod;
	private String cateName;

	public String getCateCod() {
		return cateCod;
	}

	public String getCateName() {
		return cateName;
	}
}

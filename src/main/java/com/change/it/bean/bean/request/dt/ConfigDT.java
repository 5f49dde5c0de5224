/*
 * Read-only holder of a configuration code, a field count and a separater value, each kept as a
 * String; the class has no setters.
 */
package com.change.it.bean.bean.request.dt;

public class ConfigDT {
	private String configCode;
	private String fieldCount;
	private String separater;

	public String getConfigCode() {
		return configCode;
	}

	public String getFieldCount() {
		return fieldCount;
	}

	public String getSeparater() {
		return separater;
	}
}

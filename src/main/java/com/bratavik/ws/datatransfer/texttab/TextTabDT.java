/*
 * One serializable text-table row with description, tabEng and userCode1; description and tabEng
 * have setters, while userCode1 can only be read.
 */
package com.bratavik.ws.datatransfer.texttab;

import java.io.Serializable;

public class TextTabDT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String description;
	private String tabEng;
	private String userCode1;

	public String getDescription() {
		return description;
	}

	public String getTabEng() {
		return tabEng;
	}

	public String getUserCode1() {
		return userCode1;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTabEng(String tabEng) {
		this.tabEng = tabEng;
	}
}

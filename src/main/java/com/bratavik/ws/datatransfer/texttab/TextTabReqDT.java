/*
 * Request asking for a text table by its tabId, which is set through a setter.
 */
package com.bratavik.ws.datatransfer.texttab;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public class TextTabReqDT extends RequestCommonDT {
	private static final long serialVersionUID = 1L;
	private String tabId;

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}
}

/*
 * Reply carrying a list of TextTabDT rows, returned by reference through its getter.
 */
package com.bratavik.ws.datatransfer.texttab;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class TextTabRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<TextTabDT> textTabDt;

	public List<TextTabDT> getTextTabDt() {
		return textTabDt;
	}
}

/*
 * Returns text-table entries grouped in a map from a string key to a list of TextTabAllParamsDT;
 * the getter gives back the map itself, or null.
 */
package com.bratavik.ws.datatransfer.texttab;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;
import java.util.Map;

public class TextTabAllParamsRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private Map<String, List<TextTabAllParamsDT>> textTabs;

	public Map<String, List<TextTabAllParamsDT>> getTextTabs() {
		return textTabs;
	}
}

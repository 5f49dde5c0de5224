/*
 * Wraps a list of StandInstFallowDT rows; the getter hands back the list itself.
 */
package com.bratavik.ws.datatransfer.standInst;

import java.util.List;

public class StandInstFallowRespDT {
	private List<StandInstFallowDT> standInstFallowList;

	public List<StandInstFallowDT> getStandInstFallowList() {
		return standInstFallowList;
	}
}

/*
 * Exposes one list of MyWcEnum entries and extends no class.
 */
package com.bratavik.ws.efawatercom;

import com.bratavik.efawatercom.datatransfer.MyWcEnum;
import java.util.List;

public class BillersRespDT {
	private List<MyWcEnum> wcEnumBillerList;

	/**
	 * Returns the stored list reference, which is null on a new instance.
	 */
	public List<MyWcEnum> getWcEnumBillerList() {
		return wcEnumBillerList;
	}
}

/*
 * Response that adds a list of SwiftDT entries to ResponseCommonDT; the list is null until set,
 * and the getter returns the stored reference.
 */
package com.bratavik.ws.datatransfer.bank;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class SwiftBraRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<SwiftDT> swiftBraListDt;

	public List<SwiftDT> getSwiftBraListDt() {
		return swiftBraListDt;
	}

	public void setSwiftBraListDt(List<SwiftDT> swiftBraListDt) {
		this.swiftBraListDt = swiftBraListDt;
	}
}

/*
 * Exposes one list of MyWcSrviceType entries on top of the ws.datatransfer ResponseCommonDT. The
 * getter returns the stored list, which is null on a new instance.
 */
package com.bratavik.ws.efawatercom;

import com.bratavik.efawatercom.datatransfer.MyWcSrviceType;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class ServiceTypeRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<MyWcSrviceType> wcSrviceTypeList;

	public List<MyWcSrviceType> getWcSrviceTypeList() {
		return wcSrviceTypeList;
	}
}

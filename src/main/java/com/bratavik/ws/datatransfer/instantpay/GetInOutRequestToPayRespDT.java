/*
 * Response holding a list of IpsInquiryDT rows on top of ResponseCommonDT; the getter returns the
 * stored list itself, not a copy.
 */
package com.bratavik.ws.datatransfer.instantpay;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import java.util.List;

public class GetInOutRequestToPayRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<IpsInquiryDT> outReqList;

	public List<IpsInquiryDT> getOutReqList() {
		return outReqList;
	}
}

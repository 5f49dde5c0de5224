/*
 * Response holding request-to-pay entries as RequestToPay rows and a rejectReasonList of TextTabDT
 * items; both getters return the stored list references.
 */
package com.bratavik.ws.datatransfer.instantpay;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import java.util.List;

public class RequestToPayRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<RequestToPay> inReqList;
	private List<TextTabDT> rejectReasonList;

	public List<RequestToPay> getInReqList() {
		return inReqList;
	}

	public List<TextTabDT> getRejectReasonList() {
		return rejectReasonList;
	}
}

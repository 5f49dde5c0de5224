/*
 * Response for the in/out payment inquiry. It holds incoming payments as IpsInquiryDT rows,
 * outgoing ones as IpsOutInquiryDT rows, and a refund list of TextTabDT entries, all on top of the
 * ResponseCommonDT fields.
 */
package com.bratavik.ws.datatransfer.instantpay;

import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import java.util.List;

public class GetInOutPaymentsRespDT extends ResponseCommonDT {
	private static final long serialVersionUID = 1L;
	private List<TextTabDT> refundList;

	public List<TextTabDT> getRefundList() {
		return refundList;
	}
	private List<IpsInquiryDT> inPayList;
	private List<IpsOutInquiryDT> outPayList;

	public List<IpsInquiryDT> getInPayList() {
		return inPayList;
	}

	public List<IpsOutInquiryDT> getOutPayList() {
		return outPayList;
	}

	/**
	 * Setters store the caller's list reference itself rather than a copy, so later changes to
	 * that list show through this response and its getters.
	 */
	public void setInPayList(List<IpsInquiryDT> inPayList) {
		this.inPayList = inPayList;
	}

	public void setOutPayList(List<IpsOutInquiryDT> outPayList) {
		this.outPayList = outPayList;
	}
}
